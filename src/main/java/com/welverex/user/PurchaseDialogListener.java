/*
 * OK-button listener for the "nopass" purchase dialog; it holds the LoginActivity, but its onClick
 * body is empty, so OK just closes the dialog.
 */
package com.welverex.user;

import android.content.DialogInterface;

final class PurchaseDialogListener implements DialogInterface.OnClickListener {
	PurchaseDialogListener (LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int buttonId) {
	}

	final LoginActivity activity;

}
