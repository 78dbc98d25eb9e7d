package com.inventory.Purchase;

import android.content.DialogInterface;

/**
 * Yes and No of AddOrderDetail's delete prompt: only Yes deletes the line.
 */
final class DeleteConfirmListener implements DialogInterface.OnClickListener {

	final AddOrderDetail detail;
	DeleteConfirmListener(AddOrderDetail detail){
		this.detail = detail;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Both buttons share this listener, so which must be checked.
		if (which == DialogInterface.BUTTON_POSITIVE) {
			AddOrderDetail.deleteRecord(detail);
		}
	}

}
