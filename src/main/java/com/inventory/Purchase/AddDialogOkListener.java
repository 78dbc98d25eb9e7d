/*
 * Dialog button listener that holds an AddOrderDetail screen; a click runs no code of its own.
 */
package com.inventory.Purchase;

import android.content.DialogInterface;

final class AddDialogOkListener implements DialogInterface.OnClickListener {

	final AddOrderDetail detail;
	AddDialogOkListener(AddOrderDetail detail){
		this.detail = detail;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {

	}

}
