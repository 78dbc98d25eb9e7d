package com.inventory.Purchase;

import android.app.Dialog;
import android.view.View;

/**
 * Runs the confirm action, then closes the dialog.
 */
final class ConfirmDialogClickListener implements
		android.view.View.OnClickListener {

	ConfirmDialogClickListener(final SellAdd sellAdd1, final Dialog dialog_1) {
		this.sellAdd = sellAdd1;
		this.dialog = dialog_1;
	}

	public final void onClick(final View arg0) {
		SellAdd.submitCategory(sellAdd);
		dialog.dismiss();
	}

	final SellAdd sellAdd;
	final Dialog dialog;
}
