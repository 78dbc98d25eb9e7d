/*
 * Handles text replies to Sell's list requests, using Sell.action to decide whether to replace or
 * extend the shown items. onStart puts a spinner dialog into Sell.progressDialog; onFinish
 * dismisses it and sets Sell.loading to false, marking the request as over.
 */
package com.inventory.Purchase;

import android.app.ProgressDialog;
import android.util.Log;
import android.widget.Toast;

import com.welverex.invoice.R;
import com.welverex.net.TextResponseHandler;

final class SellListHandler extends TextResponseHandler {

	SellListHandler(final Sell sell) {
		this.sell = sell;
	}

	@Override
	public void onFinish() {
		final Sell sell = this.sell;
		sell.progressDialog.dismiss();
		sell.loading = false;
		Log.d("onFinish", "postfinish");
	}

	@Override
	public void onStart() {
		final Sell sell = this.sell;
		sell.progressDialog = new ProgressDialog(sell);
		sell.progressDialog.setCancelable(true);
		sell.progressDialog.setMessage("Loading...");
		sell.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		sell.progressDialog.setProgress(0);
		sell.progressDialog.show();
		Log.i("EOH", "onStart()");
	}

	@Override
	public void onText(final String response) {
		final Sell sell = this.sell;
		sell.progressDialog.dismiss();
		// A "nopass" reply shows a long toast (duration 1) and skips all list handling.
		if ("nopass".equals(response)) {
			Toast.makeText(
					sell.getApplicationContext(),
					sell.getString(R.string.Please_Purchase_On_iosbuy_com), 1)
					.show();
			return;
		}
		Log.i("get response", response);
		// For getdatalist, an empty Sell.items is filled by showItems and a non-empty one is
		// extended by appendItems. Replies to any other action except search leave the list as it
		// is.
		if ("getdatalist".equals(sell.action)) {
			if (sell.items.size() > 0) {
				Sell.appendItems(sell, response);
				return;
			}
			Sell.showItems(sell, response);
			return;
		}
		if ("search".equals(sell.action)) {
			Sell.showItems(sell, response);
			// A search asks for no page, so no further page of the list belongs to its matches.
			sell.loadFinished = true;
		}
	}

	@Override
	public void onError(final Throwable error) {
		final Sell sell = this.sell;
		sell.progressDialog.dismiss();
	}

	final Sell sell;
}
