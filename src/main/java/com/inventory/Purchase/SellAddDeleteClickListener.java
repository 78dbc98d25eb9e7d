/*
 * Click handler that runs SellAdd's delete method whenever its view is pressed.
 */
package com.inventory.Purchase;

import android.view.View;

final class SellAddDeleteClickListener implements
		android.view.View.OnClickListener {

	public final void onClick(final View v) {
		sellAdd.delete();
	}

	final SellAdd sellAdd;

	SellAddDeleteClickListener(final SellAdd sellAdd) {
		this.sellAdd = sellAdd;
	}
}
