/*
 * Click handler that reloads the product type list by calling refreshProductTypeThread on the
 * screen each time.
 */
package com.selmebex.BaseData;

import android.view.View;

final class ProductTypeRefreshClickListener implements
		android.view.View.OnClickListener {

	ProductTypeRefreshClickListener(ProductType producttype) {
		super();
		productType = producttype;
	}

	@Override
	public final void onClick(View v) {
		productType.refreshProductTypeThread();
	}

	final ProductType productType;
}
