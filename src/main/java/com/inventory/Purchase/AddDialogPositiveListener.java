/*
 * Confirm button of an AddOrderDetail dialog: it saves through AddOrderDetail.saveDialogValue
 * first and dismisses the Dialog after, so the save runs while the dialog is still open.
 */
package com.inventory.Purchase;

import android.app.Dialog;
import android.view.View;

final class AddDialogPositiveListener implements View.OnClickListener {

	final AddOrderDetail detail;
	final Dialog dialog;
	AddDialogPositiveListener(AddOrderDetail detail, Dialog dialog){
		this.detail = detail;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		AddOrderDetail.saveDialogValue(detail);
		dialog.dismiss();
	}

}
