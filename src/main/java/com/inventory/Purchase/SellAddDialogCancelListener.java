/*
 * Dialog button handler that cancels the dialog, which also fires any cancel listener set on it,
 * and leaves SellAdd untouched.
 */
package com.inventory.Purchase;

import android.content.DialogInterface;

final class SellAddDialogCancelListener implements
		android.content.DialogInterface.OnClickListener {

	SellAddDialogCancelListener(final SellAdd sellAdd) {
		this.sellAdd = sellAdd;
	}

	public final void onClick(final DialogInterface dialog, final int id) {
		dialog.cancel();
	}

	final SellAdd sellAdd;
}
