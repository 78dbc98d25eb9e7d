/*
 * Click handler that closes the product list screen by calling its finish method on every click.
 */
package com.selmebex.BaseData;

import android.view.View;

final class ProductListCloseClickListener implements android.view.View.OnClickListener {

	final ProductList productList;

	ProductListCloseClickListener(ProductList productlist) {
		super();
		productList = productlist;
	}

	@Override
	public final void onClick(View v) {
		productList.finish();
	}

}
