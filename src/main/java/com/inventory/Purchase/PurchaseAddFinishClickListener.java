/*
 * Closes the PurchaseAdd screen on click by calling finish, without saving anything first.
 */
package com.inventory.Purchase;

import android.view.View;

final class PurchaseAddFinishClickListener implements View.OnClickListener {

	final PurchaseAdd purchaseAdd;
	PurchaseAddFinishClickListener(PurchaseAdd purchaseAdd){
		this.purchaseAdd = purchaseAdd;
	}
	@Override
	public void onClick(View v) {
		purchaseAdd.finish();
	}

}
