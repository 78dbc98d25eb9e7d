/*
 * Click handler that forwards every click to the add method of the product list screen given at
 * construction.
 */
package com.selmebex.BaseData;

import android.view.View;

final class ProductListAddClickListener implements
		android.view.View.OnClickListener {

	final ProductList productList;

	ProductListAddClickListener(ProductList productList) {
		super();
		this.productList = productList;
	}

	@Override
	public final void onClick(View v) {
		productList.add();
	}
}
