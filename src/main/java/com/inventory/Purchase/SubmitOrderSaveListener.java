/*
 * Click handler that runs SubmitOrder's save method each time its view is pressed.
 */
package com.inventory.Purchase;

import android.view.View;

final class SubmitOrderSaveListener implements
		android.view.View.OnClickListener {

	SubmitOrderSaveListener(final SubmitOrder submitOrder) {
		this.submitOrder = submitOrder;
	}

	public final void onClick(final View v) {
		submitOrder.save();
	}

	final SubmitOrder submitOrder;
}
