/*
 * Opens PurchaseAdd in add mode with flag "3" for the tapped StockList row, prefilled with the
 * product name and barcode taken from the row's Name.
 */
package com.inventory.Purchase;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

final class StockItemClickListener implements
		android.widget.AdapterView.OnItemClickListener {

	StockItemClickListener(final StockList stockList) {
		this.stockList = stockList;
	}

	@SuppressWarnings("unchecked")
	public final void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {
		final HashMap<String, Object> item = (HashMap<String, Object>) stockList.listView
				.getItemAtPosition(position);
		String text = "";
		text += (String) item.get("Name");
		final Intent intent = new Intent();

		intent.setClass(stockList, PurchaseAdd.class);

		final Bundle bundle = new Bundle();
		bundle.putString("mode", "add");
		bundle.putString("flag", "3");
		bundle.putString("Id ", null);
		// Name is split on "_": "Bolt_123" gives barcode "123" and productName "Bolt". A Name
		// without "_" throws ArrayIndexOutOfBoundsException here, since index 1 does not exist.
		bundle.putString("barcode", text.split("_")[1]);
		bundle.putString("productName", text.split("_")[0]);
		intent.putExtras(bundle);
		stockList.startActivityForResult(intent, 0);
	}

	final StockList stockList;
}
