/*
 * Passes the click to PurchaseAdd.delete and does no checking of its own.
 */
package com.inventory.Purchase;

import android.view.View;

final class PurchaseAddDeleteClickListener implements View.OnClickListener {

	final PurchaseAdd purchaseAdd;
	PurchaseAddDeleteClickListener(PurchaseAdd purchaseAdd){
		this.purchaseAdd = purchaseAdd;
	}
	@Override
	public void onClick(View v) {
		purchaseAdd.delete();	
	}

}
