/*
 * Response callbacks for AddOrder's posts that share addOrder.progressDialog: onStart creates and
 * shows a cancelable spinner, and onText, onError and onFinish dismiss it. onText picks its toast
 * from the reply and addOrder.requestType. "nopass" always gives the purchase prompt. For a delete
 * request, "deletesuccess" gives a success toast and closes the screen, and "deletefail" gives a
 * failure toast. Any other request shows the reply text itself.
 */
package com.inventory.Purchase;

import android.app.ProgressDialog;
import android.util.Log;
import android.widget.Toast;

import com.welverex.invoice.R;
import com.welverex.net.TextResponseHandler;

/**
 * Handles AddOrder's posts: deleting the order and adding a category value.
 */
final class PostResponseHandler extends TextResponseHandler {

	/**
	 * Screen whose dialog, request type and strings the callbacks use.
	 */
	final AddOrder addOrder;

	PostResponseHandler(AddOrder addOrder) {
		this.addOrder = addOrder;
	}

	@Override
	public void onStart() {
		addOrder.progressDialog = new ProgressDialog(addOrder);
		addOrder.progressDialog.setCancelable(true);
		addOrder.progressDialog.setMessage("Loading...");
		addOrder.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		addOrder.progressDialog.setProgress(0);
		addOrder.progressDialog.show();
		Log.i("EOH", "onStart()");
	}

	@Override
	public void onText(String response) {
		addOrder.progressDialog.dismiss();
		Log.i("post response", response + " requestType=" + addOrder.requestType);
		if ("nopass".equals(response)) {
			Toast.makeText(addOrder.getApplicationContext(), addOrder.getString(R.string.Please_Purchase_On_iosbuy_com), Toast.LENGTH_LONG).show();
		} else if ("delete".equals(addOrder.requestType)) {
			if ("deletesuccess".equals(response)) {
				Toast.makeText(addOrder.getApplicationContext(), addOrder.getString(R.string.Delete) + " " + addOrder.getString(R.string.Success), Toast.LENGTH_LONG).show();
				addOrder.finish();
			} else if ("deletefail".equals(response)) {
				Toast.makeText(addOrder.getApplicationContext(), addOrder.getString(R.string.Delete) + " " + addOrder.getString(R.string.Fail), Toast.LENGTH_LONG).show();
			}
		} else {
			Toast.makeText(addOrder.getApplicationContext(), response, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onError(Throwable error) {
		addOrder.progressDialog.dismiss();
		// Concatenating with "" turns a null message into the text "null", so Log.i always gets
		// text.
		Log.i("OnFailure", "" + error.getMessage());
	}

	@Override
	public void onFinish() {
		addOrder.progressDialog.dismiss();
		Log.d("onFinish", "postfinish");
	}
}
