/*
 * Dialog button handler with an empty body; the alert dialog closes itself after the press and
 * SellAdd is left untouched.
 */
package com.inventory.Purchase;

import android.content.DialogInterface;

final class NoOpDialogClickListener implements
		android.content.DialogInterface.OnClickListener {

	NoOpDialogClickListener(final SellAdd sellAdd) {
		this.sellAdd = sellAdd;
	}

	public final void onClick(final DialogInterface dialog, final int id) {
	}

	final SellAdd sellAdd;
}
