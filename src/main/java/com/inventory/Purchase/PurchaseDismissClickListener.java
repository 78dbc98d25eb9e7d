/*
 * Dialog button handler with an empty body, so the button only closes the dialog.
 */
package com.inventory.Purchase;

import android.content.DialogInterface;

final class PurchaseDismissClickListener implements
		DialogInterface.OnClickListener {

	final Purchase purchase;
	PurchaseDismissClickListener(Purchase purchase){
		this.purchase = purchase;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
