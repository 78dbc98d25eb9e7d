/*
 * OK button of a PurchaseAdd dialog: it copies the entered values with PurchaseAdd.addDialogValue
 * and then dismisses the dialog.
 */
package com.inventory.Purchase;

import android.app.Dialog;
import android.view.View;

final class PurchaseAddConfirmClickListener implements View.OnClickListener {

	final PurchaseAdd purchaseAdd;
	final Dialog dialog;
	PurchaseAddConfirmClickListener(PurchaseAdd purchaseAdd, Dialog dialog){
		this.purchaseAdd = purchaseAdd;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
    	PurchaseAdd.addDialogValue(purchaseAdd);  
		dialog.dismiss();

	}

}
