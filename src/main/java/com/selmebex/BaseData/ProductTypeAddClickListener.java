/*
 * Click handler that calls the product type screen's add method on each click, using the screen
 * given at construction.
 */
package com.selmebex.BaseData;

import android.view.View;

final class ProductTypeAddClickListener implements
		android.view.View.OnClickListener {

	ProductTypeAddClickListener(ProductType producttype) {
		super();
		productType = producttype;
	}

	@Override
	public final void onClick(View v) {
		productType.add();
	}

	final ProductType productType;
}
