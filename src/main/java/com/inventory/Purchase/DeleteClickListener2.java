package com.inventory.Purchase;

import android.view.View;

/**
 * Deletes the current SellAdd record when pressed.
 */
final class DeleteClickListener2 implements
		android.view.View.OnClickListener {

	public final void onClick(final View arg0) {
		sellAdd.delete();
	}

	final SellAdd sellAdd;

	DeleteClickListener2(final SellAdd sellAdd1) {
		sellAdd = sellAdd1;
	}
}
