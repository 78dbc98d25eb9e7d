/*
 * Click handler that calls ShouldPayList's add method each time its view is pressed.
 */
package com.inventory.Purchase;

import android.view.View;

final class ShouldPayListAddListener implements
		android.view.View.OnClickListener {

	ShouldPayListAddListener(final ShouldPayList shouldPayList) {
		this.shouldPayList = shouldPayList;
	}

	public final void onClick(final View v) {
		shouldPayList.add();
	}

	final ShouldPayList shouldPayList;
}
