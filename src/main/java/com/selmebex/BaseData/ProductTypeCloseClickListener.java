/*
 * Click handler that closes the product type screen by calling its finish method each time it
 * fires.
 */
package com.selmebex.BaseData;

import android.view.View;

final class ProductTypeCloseClickListener implements
android.view.View.OnClickListener {

ProductTypeCloseClickListener(ProductType producttype) {
	super();
	productType = producttype;
}

@Override
public final void onClick(View v) {
	productType.finish();
}

final ProductType productType;
}
