/*
 * Click handler that reloads the product list by calling refreshProductListThread on the screen
 * for each click.
 */
package com.selmebex.BaseData;

import android.view.View;

final class ProductListRefreshClickListener implements
		android.view.View.OnClickListener {

	ProductListRefreshClickListener(ProductList productlist) {
		super();
		productList = productlist;
	}

	@Override
	public final void onClick(View v) {
		productList.refreshProductListThread();
	}

	final ProductList productList;
}
