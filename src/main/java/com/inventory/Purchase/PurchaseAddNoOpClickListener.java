/*
 * Dialog button handler with an empty body; pressing the button only closes the dialog, as
 * AlertDialog buttons do.
 */
package com.inventory.Purchase;

import android.content.DialogInterface;

final class PurchaseAddNoOpClickListener implements DialogInterface.OnClickListener {

	final PurchaseAdd purchaseAdd;
	PurchaseAddNoOpClickListener(PurchaseAdd purchaseAdd){
		this.purchaseAdd = purchaseAdd;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}

}
