/*
 * Only dismisses the dialog it was built with, so nothing entered in that dialog reaches
 * PurchaseAdd.
 */
package com.inventory.Purchase;

import android.app.Dialog;
import android.view.View;

final class PurchaseAddDismissClickListener implements View.OnClickListener {

	final PurchaseAdd purchaseAdd;
	final Dialog dialog;
	PurchaseAddDismissClickListener(PurchaseAdd purchaseAdd, Dialog dialog){
		this.purchaseAdd = purchaseAdd;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();

	}

}
