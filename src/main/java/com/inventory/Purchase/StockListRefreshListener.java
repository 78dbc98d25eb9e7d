/*
 * Refresh button handler that runs the static StockList.search for the list it was created with.
 */
package com.inventory.Purchase;

import android.view.View;

final class StockListRefreshListener implements
		android.view.View.OnClickListener {

	StockListRefreshListener(final StockList stockList) {
		this.stockList = stockList;
	}

	public final void onClick(final View v) {
		StockList.search(stockList);
	}

	final StockList stockList;
}
