/*
 * Handles the delete confirmation on PurchaseAdd; only the positive button leads to
 * PurchaseAdd.deleteRecord, and any other button leaves the record as it is.
 */
package com.inventory.Purchase;

import android.content.DialogInterface;

final class PurchaseAddConfirmDeleteListener implements DialogInterface.OnClickListener {

	final PurchaseAdd purchaseAdd;
	PurchaseAddConfirmDeleteListener(PurchaseAdd purchaseAdd){
		this.purchaseAdd = purchaseAdd;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which==DialogInterface.BUTTON_POSITIVE){					
			PurchaseAdd.deleteRecord(purchaseAdd);
		}        			

	}

}
