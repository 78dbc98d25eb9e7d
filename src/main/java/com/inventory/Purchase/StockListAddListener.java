/*
 * Click handler that calls StockList's add method each time its view is pressed.
 */
package com.inventory.Purchase;

import android.view.View;

final class StockListAddListener implements
		android.view.View.OnClickListener {

	StockListAddListener(final StockList stockList) {
		this.stockList = stockList;
	}

	public final void onClick(final View v) {
		stockList.add();
	}

	final StockList stockList;
}
