/*
 * Click handler that calls SellAdd.submitCategory for its SellAdd and then dismisses the dialog it
 * was given, in that order.
 */
package com.inventory.Purchase;

import android.app.Dialog;
import android.view.View;

final class ConfirmDialogClickListener implements
		android.view.View.OnClickListener {

	ConfirmDialogClickListener(final SellAdd sellAdd, final Dialog dialog) {
		this.sellAdd = sellAdd;
		this.dialog = dialog;
	}

	public final void onClick(final View v) {
		SellAdd.submitCategory(sellAdd);
		dialog.dismiss();
	}

	final SellAdd sellAdd;
	final Dialog dialog;
}
