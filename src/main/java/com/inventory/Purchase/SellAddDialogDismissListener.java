/*
 * Click handler for a view inside a dialog that dismisses the dialog it was given; the SellAdd
 * reference is stored but not used here.
 */
package com.inventory.Purchase;

import android.app.Dialog;
import android.view.View;

final class SellAddDialogDismissListener implements android.view.View.OnClickListener {

	SellAddDialogDismissListener(final SellAdd sellAdd, final Dialog dialog) {
		this.sellAdd = sellAdd;
		this.dialog = dialog;
	}

	public final void onClick(final View v) {
		dialog.dismiss();
	}

	final SellAdd sellAdd;
	final Dialog dialog;
}
