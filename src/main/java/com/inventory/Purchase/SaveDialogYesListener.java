package com.inventory.Purchase;

import android.content.DialogInterface;

/**
 * YES on the save prompt: closes the SellAdd screen.
 */
final class SaveDialogYesListener implements
		android.content.DialogInterface.OnClickListener {

	SaveDialogYesListener(final SellAdd sellAdd1) {
		this.sellAdd = sellAdd1;
	}

	public final void onClick(final DialogInterface dialog, final int id) {
		final SellAdd sellAdd1 = this.sellAdd;
		sellAdd1.finish();
	}

	final SellAdd sellAdd;
}
