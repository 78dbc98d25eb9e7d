/*
 * Handles text replies to SellAdd's save, edit, delete and related requests. As in
 * SellAddDataHandler, onStart stores a new spinner dialog in SellAdd.progressDialog and the other
 * callbacks dismiss it. onText tests the reply against fixed words in a set order, then shows a
 * toast or a prompt, may finish the activity, and finally clears requestAction.
 */
package com.inventory.Purchase;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.util.Log;
import android.widget.Toast;

import com.welverex.invoice.R;
import com.welverex.net.TextResponseHandler;

final class SellAddSaveHandler extends TextResponseHandler {

	SellAddSaveHandler(final SellAdd sellAdd) {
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
		sellAdd.progressDialog = new ProgressDialog(sellAdd);
		sellAdd.progressDialog.setCancelable(true);
		sellAdd.progressDialog.setMessage("Loading...");
		sellAdd.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		sellAdd.progressDialog.setProgress(0);
		sellAdd.progressDialog.show();
		Log.i("EOH", "onStart()");
	}

	@Override
	public void onText(final String response) {
		final SellAdd sellAdd = this.sellAdd;
		sellAdd.progressDialog.dismiss();
		Log.i("postonSuccess response", response  +"  requestType= " + sellAdd.requestAction);
		System.out.println("success");
		// On "nopass" the buy prompt is shown and the method returns, so requestAction keeps its
		// value.
		if ("nopass".equals(response)) {
			sellAdd.showBuyPrompt();
			return;
		}
		// Only "exists" keeps the screen open; "editsuccess" and "deletesuccess" close SellAdd
		// after their toast.
		if ("exists".equals(response)) {
			Toast.makeText(
					sellAdd.getApplicationContext(), 
					sellAdd.getString(R.string.Name) + sellAdd.getString(R.string.space) + sellAdd.getString(R.string.exists), 
					Toast.LENGTH_LONG).show();
		}
		else if ("editsuccess".equals(response)) {
			Toast.makeText(
					sellAdd.getApplicationContext(), sellAdd.getString(R.string.Edit) + " "+ sellAdd.getString(R.string.Success), Toast.LENGTH_LONG).show();
			sellAdd.finish();
		}
		else if ("deletesuccess".equals(response)) {
			Toast.makeText(
					sellAdd.getApplicationContext(), sellAdd.getString(R.string.Delete) + sellAdd.getString(R.string.Success), Toast.LENGTH_LONG).show();
			sellAdd.finish();
		}
		else if (response.indexOf("0:") < 0){
			if ("gettype2".equals(sellAdd.requestAction)) {
				SellAdd.doNothing();
			}
			Toast.makeText(sellAdd
					.getApplicationContext(), response, Toast.LENGTH_LONG).show();
		}
		else if ("addsell".equals(sellAdd.requestAction)) {
			final String messageStr = sellAdd.getString(R.string.save) + sellAdd.getString(R.string.space) + 
			sellAdd.getString(R.string.Success) + "," + sellAdd.getString(R.string.back) + '?';
			final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(sellAdd);
			dialogBuilder.setTitle("");
			dialogBuilder.setMessage(messageStr);
			dialogBuilder.setCancelable(false)
					.setPositiveButton(
							"YES",
							new SaveDialogYesListener(sellAdd))
					.setNegativeButton(
							"NO",
							new SaveDialogNoListener(sellAdd));
			dialogBuilder.show();
		}
		else if (sellAdd.category.equals(sellAdd.requestAction)) {
			SellAdd.reloadSelectData(sellAdd);
		}
		// Cleared after every reply except "nopass", so the next reply is not matched against an
		// old action.
		sellAdd.requestAction = "";
	}

	@Override
	public void onError(final Throwable error) {
		final SellAdd sellAdd = this.sellAdd;
		sellAdd.progressDialog.dismiss();
		Log.i("OnFailure1!", String.valueOf(error.getMessage()));
	}
	final SellAdd sellAdd;
}
