/*
 * NO button of the save-success prompt built in SellAddSaveHandler; it cancels the dialog and
 * leaves the user on the SellAdd screen.
 */
package com.inventory.Purchase;

import android.content.DialogInterface;

final class SaveDialogNoListener implements
		android.content.DialogInterface.OnClickListener {

	SaveDialogNoListener(final SellAdd sellAdd) {
		this.sellAdd = sellAdd;
	}

	public final void onClick(final DialogInterface dialog, final int id) {
		dialog.cancel();
	}

	final SellAdd sellAdd;
}
