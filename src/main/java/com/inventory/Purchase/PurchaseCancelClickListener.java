/*
 * Handles the NO button of the purchase delete dialog; it changes nothing and lets the dialog
 * close.
 */
package com.inventory.Purchase;

import android.content.DialogInterface;

final class PurchaseCancelClickListener implements DialogInterface.OnClickListener {

	final PurchaseContextMenuListener holder;
	PurchaseCancelClickListener(PurchaseContextMenuListener holder){
		this.holder = holder;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// do nothing
		
	}

}
