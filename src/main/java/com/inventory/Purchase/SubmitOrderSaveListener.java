package com.inventory.Purchase;

import android.view.View;

/**
 * Saves the SubmitOrder form when pressed.
 */
final class SubmitOrderSaveListener implements
		android.view.View.OnClickListener {

	SubmitOrderSaveListener(final SubmitOrder submitOrder1) {
		this.submitOrder = submitOrder1;
	}

	public final void onClick(final View v) {
		submitOrder.save();
	}

	final SubmitOrder submitOrder;
}
