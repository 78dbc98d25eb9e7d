/*
 * Click handler that closes the ProductTypeTwo screen by calling its finish method whenever the
 * attached view is clicked.
 */
package com.selmebex.BaseData;

import android.view.View;

final class ProductTypeTwoCloseClickListener implements
		android.view.View.OnClickListener {

	final ProductTypeTwo productTypeTwo;

	ProductTypeTwoCloseClickListener(ProductTypeTwo producttypetwo) {
		super();
		productTypeTwo = producttypetwo;
	}

	@Override
	public final void onClick(View v) {
		productTypeTwo.finish();
	}

}
