/*
 * Refresh button handler that runs the static ShouldPayList.search for the list it was created
 * with.
 */
package com.inventory.Purchase;

import android.view.View;

final class ShouldPayListRefreshListener implements
		android.view.View.OnClickListener {

	ShouldPayListRefreshListener(final ShouldPayList shouldPayList) {
		this.shouldPayList = shouldPayList;
	}

	public final void onClick(final View v) {
		ShouldPayList.search(shouldPayList);
	}

	final ShouldPayList shouldPayList;
}
