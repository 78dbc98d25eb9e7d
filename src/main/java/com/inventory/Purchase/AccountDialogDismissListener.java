package com.inventory.Purchase;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the given dialog; the AccountAdd reference is held but not used.
 */
final class AccountDialogDismissListener implements
		android.view.View.OnClickListener {

	AccountDialogDismissListener(final AccountAdd accountAdd,
			final Dialog dia) {
		this.accountAdd = accountAdd;
		this.dia = dia;
	}

	public final void onClick(final View arg0) {
		final Dialog dialog = dia;
		dialog.dismiss();
	}

	final AccountAdd accountAdd;
	final Dialog dia;
}
