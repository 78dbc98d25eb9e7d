/*
 * Click handler that starts SellAdd's save on each press of its view.
 */
package com.inventory.Purchase;

import android.view.View;

final class SaveClickListener implements android.view.View.OnClickListener {

	public final void onClick(final View v) {
		sellAdd.save();
	}

	final SellAdd sellAdd;

	SaveClickListener(SellAdd sellAdd) {
		this.sellAdd = sellAdd;
	}
}
