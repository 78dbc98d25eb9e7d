/*
 * Back button handler that closes SellAdd by finishing the activity, without saving.
 */
package com.inventory.Purchase;

import android.view.View;

final class SellAddBackListener implements
		android.view.View.OnClickListener {

	SellAddBackListener(final SellAdd sellAdd) {
		this.sellAdd = sellAdd;
	}

	public final void onClick(final View view) {
		sellAdd.finish();
	}

	final SellAdd sellAdd;
}
