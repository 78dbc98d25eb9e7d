/*
 * Click handler that forwards every press on its view to the save method of the AccountAdd it was
 * built with.
 */
package com.inventory.Purchase;

import android.view.View;

final class AccountAddSaveListener implements
		android.view.View.OnClickListener {

	AccountAddSaveListener(final AccountAdd accountAdd) {
		this.accountAdd = accountAdd;
	}

	public final void onClick(final View v) {
		accountAdd.save();
	}

	final AccountAdd accountAdd;
}
