/*
 * Handles the text reply to a request sent from AddApproval. onStart stores and shows a new
 * cancelable spinner in approval.progressDialog. onText, onError and onFinish each dismiss that
 * same dialog, so onStart has to run before them. A "nopass" reply opens a Buy/NotBuy dialog, and
 * "addsuccess" shows a toast made of the Submit and Success strings and then finishes the
 * activity. Any other reply is only logged.
 */
package com.welverex.OA;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.util.Log;
import android.widget.Toast;

import com.welverex.invoice.R;
import com.welverex.net.TextResponseHandler;
import com.welverex.util.BuyDialogClickListener;

final class AddApprovalResponseHandler extends TextResponseHandler
{

	AddApprovalResponseHandler(AddApproval approval)
	{
		this.approval = approval;
	}

	@Override
	public final void onText(String response)
	{
		approval.progressDialog.dismiss();
		Log.i("postonSuccess response", response);
		System.out.println("success");
		if ("nopass".equals(response))
		{
			AlertDialog.Builder builder1 = new AlertDialog.Builder(approval);
			builder1.setTitle("");
			builder1.setMessage(approval.getString(R.string.Please_Purchase_On_iosbuy_com));
			// With setCancelable(false) only a button closes it; NotBuy goes to
			// AddApprovalCancelListener, which cancels the dialog and keeps AddApproval open.
			builder1.setCancelable(false).setPositiveButton(approval.getString(R.string.Buy), new BuyDialogClickListener(approval))
					.setNegativeButton(approval.getString(R.string.NotBuy), new AddApprovalCancelListener(approval));
			builder1.show();
		} else
		if ("addsuccess".equals(response))
		{
			Toast.makeText(approval.getApplicationContext(), approval.getString(R.string.Submit) + " " +
					approval.getString(R.string.Success),
					Toast.LENGTH_LONG).show();
			approval.finish();
		}
	}

	@Override
	public final void onError(Throwable throwable)
	{
		approval.progressDialog.dismiss();
		// Errors without a message are not logged.
		if (throwable.getMessage() != null)
		{
			Log.i("OnFailure1!", throwable.getMessage());
		}
	}

	@Override
	public final void onFinish()
	{
		approval.progressDialog.dismiss();
		Log.d("onFinish", "postfinish");
	}

	@Override
	public final void onStart()
	{
		approval.progressDialog = new ProgressDialog(approval);
		approval.progressDialog.setCancelable(true);
		approval.progressDialog.setMessage("Loading...");
		approval.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		approval.progressDialog.setProgress(0);
		approval.progressDialog.show();
		Log.i("EOH", "onStart()");
	}
      
	final AddApproval approval;
}
