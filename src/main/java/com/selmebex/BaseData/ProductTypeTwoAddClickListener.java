/*
 * Click handler that calls add on the ProductTypeTwo screen passed to its constructor, once for
 * each click.
 */
package com.selmebex.BaseData;

import android.view.View;

final class ProductTypeTwoAddClickListener implements
		android.view.View.OnClickListener {

	final ProductTypeTwo productTypeTwo;

	ProductTypeTwoAddClickListener(ProductTypeTwo producttypetwo) {
		super();
		productTypeTwo = producttypetwo;
	}

	@Override
	public final void onClick(View v) {
		productTypeTwo.add();
	}

}
