/*
 * Handles the server's text reply to a request sent from AddAskForLeave and keeps a spinner on
 * screen while it runs. onStart creates and shows leave.progressDialog; onText, onError and
 * onFinish each dismiss it, which assumes onStart has already set the field. The reply text
 * decides the outcome: "nopass" raises a Buy/NotBuy dialog, "addsuccess" reports success and
 * finishes the activity, and anything else is just logged.
 */
package com.welverex.OA;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.util.Log;
import android.widget.Toast;

import com.welverex.invoice.R;
import com.welverex.net.TextResponseHandler;
import com.welverex.util.BuyDialogClickListener;

final class AddAskForLeaveResponseHandler extends TextResponseHandler
{

	AddAskForLeaveResponseHandler(AddAskForLeave leave)
	{
		this.leave = leave;
	}

	@Override
	public final void onText(String response)
	{
		leave.progressDialog.dismiss();
		Log.i("postonSuccess response", response);
		System.out.println("success");
		if ("nopass".equals(response))
		{
			AlertDialog.Builder builder1 = new AlertDialog.Builder(leave);
			builder1.setTitle("");
			builder1.setMessage(leave.getString(R.string.Please_Purchase_On_iosbuy_com));
			// Not cancelable, so a choice is required; NotBuy uses AddAskForLeaveCancelListener,
			// which only closes this dialog and keeps the form open.
			builder1.setCancelable(false).setPositiveButton(leave.getString(R.string.Buy), new BuyDialogClickListener(leave))
					.setNegativeButton(leave.getString(R.string.NotBuy), new AddAskForLeaveCancelListener(leave));
			builder1.show();
		} else
		if ("addsuccess".equals(response))
		{
			Toast.makeText(leave.getApplicationContext(), leave.getString(R.string.Submit) + " " +
					leave.getString(R.string.Success),
					Toast.LENGTH_LONG).show();
			leave.finish();
		}
	}

	@Override
	public final void onError(Throwable throwable)
	{
		leave.progressDialog.dismiss();
		// getMessage may be null, and in that case nothing is logged.
		if (throwable.getMessage() != null)
		{
			Log.i("OnFailure1!", throwable.getMessage());
		}
	}

	@Override
	public final void onFinish()
	{
		leave.progressDialog.dismiss();
		Log.d("onFinish", "postfinish");
	}

	@Override
	public final void onStart()
	{
		leave.progressDialog = new ProgressDialog(leave);
		leave.progressDialog.setCancelable(true);
		leave.progressDialog.setMessage("Loading...");
		leave.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		leave.progressDialog.setProgress(0);
		leave.progressDialog.show();
		Log.i("EOH", "onStart()");
	}

	final AddAskForLeave leave;
}
