/*
 * YES button of the save-success prompt built in SellAddSaveHandler; it finishes SellAdd,
 * returning to the screen below it.
 */
package com.inventory.Purchase;

import android.content.DialogInterface;

final class SaveDialogYesListener implements
		android.content.DialogInterface.OnClickListener {

	SaveDialogYesListener(final SellAdd sellAdd) {
		this.sellAdd = sellAdd;
	}

	public final void onClick(final DialogInterface dialog, final int id) {
		sellAdd.finish();
	}

	final SellAdd sellAdd;
}
