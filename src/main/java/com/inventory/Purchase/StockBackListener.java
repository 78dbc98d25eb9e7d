/*
 * Back button handler that finishes the Stock screen.
 */
package com.inventory.Purchase;

import android.view.View;

final class StockBackListener implements
		android.view.View.OnClickListener {

	StockBackListener(final Stock stock) {
		this.stock = stock;
	}

	public final void onClick(final View v) {
		stock.finish();
	}

	final Stock stock;
}
