/*
 * Handles the text reply to a delete request from Sell. onStart puts a spinner dialog into
 * Sell.progressDialog, which the other callbacks dismiss. On "deletesuccess", the row whose index
 * Sell.selectedRows holds as text is unchecked, removed from Sell.items, and the adapter is
 * notified so the list redraws.
 */
package com.inventory.Purchase;

import android.app.ProgressDialog;
import android.util.Log;
import android.widget.Toast;

import com.welverex.invoice.R;
import com.welverex.net.TextResponseHandler;

final class SellDeleteHandler extends TextResponseHandler {

	SellDeleteHandler(final Sell sell) {
		this.sell = sell;
	}

	@Override
	public void onFinish() {
		final Sell sell = this.sell;
		sell.progressDialog.dismiss();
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
		// A duration of 1 equals Toast.LENGTH_LONG.
		if ("nopass".equals(response)) {
			Toast.makeText(
					sell.getApplicationContext(),
					sell.getString(R.string.Please_Purchase_On_iosbuy_com), 1)
					.show();
			return;
		}
		Log.i("postonSuccess response", response);
		System.out.println("success");
		if ("deletesuccess".equals(response)) {
			Toast.makeText(sell.getApplicationContext(), sell
					.getString(R.string.Delete)+ sell.getString(R.string.Success), Toast.LENGTH_LONG).show();
			Log.i("deletesuccess", "" + Integer.valueOf(sell.selectedRows));
			// The check state is cleared before removal, while the index still names the deleted
			// row. parseInt yields an int, so List.remove(int) removes by index, not by value; a
			// non-numeric selectedRows throws NumberFormatException.
			sell.setChecked(Integer.valueOf(sell.selectedRows), false);
			Log.i("listData count", "" + sell.items.size());
			sell.items.remove(Integer.parseInt(sell.selectedRows));
			Log.i("listData count2", "" + sell.items.size());
			sell.adapter.notifyDataSetChanged();
			return;
		}
		// A "deletefail" reply only shows a toast and leaves the list as it was.
		if ("deletefail".equals(response)) {
			Toast.makeText(
					sell.getApplicationContext(),
					sell.getString(R.string.Delete) + sell.getString(R.string.Fail), Toast.LENGTH_LONG).show();
			return;
		}
		if ("nopass".equals(response)) {
			Toast.makeText(
					sell.getApplicationContext(),
					sell.getString(R.string.Please_Purchase_On_iosbuy_com),
					1).show();
		}
	}

	@Override
	public void onError(final Throwable error) {
		final Sell sell = this.sell;
		sell.progressDialog.dismiss();
		Log.i("OnFailure1!", String.valueOf(error.getMessage()));
	}

	final Sell sell;
}
