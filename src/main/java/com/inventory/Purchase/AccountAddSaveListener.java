package com.inventory.Purchase;

import android.view.View;

/**
 * Saves the AccountAdd form when pressed.
 */
final class AccountAddSaveListener implements
		android.view.View.OnClickListener {

	AccountAddSaveListener(final AccountAdd accountAdd1) {
		this.accountAdd = accountAdd1;
	}

	public final void onClick(final View arg0) {
		accountAdd.save();
	}

	final AccountAdd accountAdd;
}
