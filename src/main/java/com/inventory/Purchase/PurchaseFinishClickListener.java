/*
 * Closes the Purchase screen by calling finish when the view is clicked.
 */
package com.inventory.Purchase;

import android.view.View;

final class PurchaseFinishClickListener implements View.OnClickListener {

	final Purchase purchase;
	PurchaseFinishClickListener(Purchase purchase){
		this.purchase = purchase;
	}
	@Override
	public void onClick(View v) {
	    purchase.finish();
	}

}
