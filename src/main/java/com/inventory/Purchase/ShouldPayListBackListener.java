/*
 * Back button handler that finishes ShouldPayList, returning to the screen below it.
 */
package com.inventory.Purchase;

import android.view.View;

final class ShouldPayListBackListener implements
		android.view.View.OnClickListener {

	ShouldPayListBackListener(final ShouldPayList shouldPayList) {
		this.shouldPayList = shouldPayList;
	}

	public final void onClick(final View v) {
		shouldPayList.finish();
	}

	final ShouldPayList shouldPayList;
}
