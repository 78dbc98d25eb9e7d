/*
 * Button listener that only dismisses the Dialog it was built with and leaves the AddOrderDetail
 * screen's values as they are.
 */
package com.inventory.Purchase;

import android.app.Dialog;
import android.view.View;

final class AddDialogCancelListener implements View.OnClickListener {

	final AddOrderDetail detail;
	final Dialog dialog;
	AddDialogCancelListener(AddOrderDetail detail, Dialog dialog){
		this.detail = detail;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
