/*
 * Handles text replies to SellAdd's data requests, using SellAdd.requestAction to choose how to
 * fill the screen. onStart puts a new spinner dialog into SellAdd.progressDialog, and onText,
 * onError and onFinish dismiss whatever that shared field holds, so onStart must run first. onText
 * binds spinner options and shows record text, then clears requestAction for the next request.
 */
package com.inventory.Purchase;

import android.app.ProgressDialog;
import android.util.Log;

import com.welverex.net.TextResponseHandler;

final class SellAddDataHandler extends TextResponseHandler {

	SellAddDataHandler(final SellAdd sellAdd) {
		this.sellAdd = sellAdd;
	}

	@Override
	public void onFinish() {
		final SellAdd sellAdd = this.sellAdd;
		sellAdd.progressDialog.dismiss();
		Log.d("onFinish", "postfinish");
	}

	@Override
	public void onStart() {
		final SellAdd sellAdd = this.sellAdd;
		// SellAddSaveHandler writes this same field, so it always refers to the dialog of the most
		// recently started request.
		sellAdd.progressDialog = new ProgressDialog(sellAdd);
		sellAdd.progressDialog.setCancelable(true);
		sellAdd.progressDialog.setMessage("Loading...");
		sellAdd.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		sellAdd.progressDialog.setProgress(0);
		sellAdd.progressDialog.show();
		Log.i("EOH", "onStart()");
	}

	@Override
	public void onText(final String response2) {
		String response1 = response2;
		final SellAdd sellAdd1 = sellAdd;
		sellAdd1.progressDialog.dismiss();
		System.out.println("success   " + response1 + "  requestType="
				+ sellAdd1.requestAction);
		// A "nopass" reply shows the buy prompt and returns before requestAction is cleared.
		if ("nopass".equals(response1)) {
			sellAdd1.showBuyPrompt();
			return;
		}
		if ("getdata".equals(sellAdd1.requestAction)) {
			// Example: "ab|c,d:ef$$x" has "$$", "|", ":" and "," all past index 0. Its first piece
			// "ab|c,d:ef" splits on ":" into "ab|c,d" and "ef". Because "ab|c,d" has six
			// characters the options are bound, and then "x" is shown.
			if (response1.indexOf("$$") > 0) {
				int total = response1.split("\\$\\$").length;
				Log.i("length=", "" + total);
				if (response1.indexOf("|") > 0
						&& response1.indexOf(":") > 0
						&& response1.indexOf(",") > 0) {
					String optionStr = response1.split("\\$\\$")[0];
					if (optionStr.length() > 5) {
						String options[] = null;
						Log.i("length=", "11");
						options = optionStr.split("\\:");
						Log.i("length=", "22");
						if (options[0].length() > 5) {
							SellAdd.bindSpinners(sellAdd1, options);
						}
					}
				}
				// The text after "$$" may be empty (no such record), so empty pieces are kept.
				response1 = response1.split("\\$\\$", -1)[1];
				SellAdd.showData(sellAdd1, response1);
			}
		} else if ("getselect".equals(sellAdd1.requestAction)
				|| response1.indexOf("|") > 0) {
			String options[] = null;
			options = response1.split("\\:");
			if (response1.length() > 5) {
				SellAdd.bindSpinners(sellAdd1, options);
			}
		} else if ("getDataByBarcode".equals(sellAdd1.requestAction)
				&& response1.length() > 0) {
			SellAdd.showData(sellAdd1, response1);
		}
		sellAdd1.requestAction = "";
	}

	@Override
	public void onError(final Throwable error) {
		final SellAdd sellAdd = this.sellAdd;
		sellAdd.progressDialog.dismiss();
	}

	final SellAdd sellAdd;
}
