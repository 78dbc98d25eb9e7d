package com.inventory.Purchase;

import android.content.DialogInterface;

final class PurchaseAddConfirmDeleteListener implements DialogInterface.OnClickListener {

	final PurchaseAdd purchaseAdd;
	PurchaseAddConfirmDeleteListener(PurchaseAdd purchaseAdd){
		this.purchaseAdd = purchaseAdd;
	}
	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		if (arg1==DialogInterface.BUTTON_POSITIVE){					
			PurchaseAdd.deleteRecord(purchaseAdd);
		}        			

	}

}
