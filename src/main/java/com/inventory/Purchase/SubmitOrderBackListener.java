/*
 * Back button handler that finishes SubmitOrder, closing the screen without calling save.
 */
package com.inventory.Purchase;

import android.view.View;

final class SubmitOrderBackListener implements
		android.view.View.OnClickListener {

	SubmitOrderBackListener(final SubmitOrder submitOrder) {
		this.submitOrder = submitOrder;
	}

	public final void onClick(final View v) {
		submitOrder.finish();
	}

	final SubmitOrder submitOrder;
}
