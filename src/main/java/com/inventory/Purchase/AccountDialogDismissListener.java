/*
 * Click handler that dismisses the dialog it was given; it stores the AccountAdd reference but
 * never calls it.
 */
package com.inventory.Purchase;

import android.app.Dialog;
import android.view.View;

final class AccountDialogDismissListener implements
		android.view.View.OnClickListener {

	AccountDialogDismissListener(final AccountAdd accountAdd,
			final Dialog dialog) {
		this.accountAdd = accountAdd;
		this.dialog = dialog;
	}

	public final void onClick(final View v) {
		dialog.dismiss();
	}

	final AccountAdd accountAdd;
	final Dialog dialog;
}
