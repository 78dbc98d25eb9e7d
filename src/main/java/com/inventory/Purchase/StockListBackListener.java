/*
 * Back button handler that finishes StockList, closing that screen.
 */
package com.inventory.Purchase;

import android.view.View;

final class StockListBackListener implements
		android.view.View.OnClickListener {

	StockListBackListener(final StockList stockList) {
		this.stockList = stockList;
	}

	public final void onClick(final View v) {
		stockList.finish();
	}

	final StockList stockList;
}
