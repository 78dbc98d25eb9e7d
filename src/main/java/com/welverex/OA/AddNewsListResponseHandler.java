/*
 * Processes the text reply for a request made from AddNewsList and manages the spinner shown
 * meanwhile. onStart stores a new cancelable ProgressDialog in list.progressDialog, and the three
 * other callbacks dismiss that instance, so they depend on onStart running first. Only two replies
 * are acted on: "nopass" opens a non-cancelable dialog with Buy and NotBuy buttons, and
 * "addsuccess" shows a success toast and finishes AddNewsList.
 */
package com.welverex.OA;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.util.Log;
import android.widget.Toast;

import com.welverex.invoice.R;
import com.welverex.net.TextResponseHandler;
import com.welverex.util.BuyDialogClickListener;

final class AddNewsListResponseHandler extends TextResponseHandler
{

	AddNewsListResponseHandler(AddNewsList list)
	{
		this.list = list;
	}

	@Override
	public final void onText(String response)
	{
		list.progressDialog.dismiss();
		Log.i("postonSuccess response", response);
		System.out.println("success");
		if ("nopass".equals(response))
		{
			AlertDialog.Builder builder1 = new AlertDialog.Builder(list);
			builder1.setTitle("");
			builder1.setMessage(list.getString(R.string.Please_Purchase_On_iosbuy_com));
			builder1.setCancelable(false).setPositiveButton(list.getString(R.string.Buy), new BuyDialogClickListener(list))
					.setNegativeButton(list.getString(R.string.NotBuy), new AddNewsListCancelListener(list));
			builder1.show();
		} else
		if ("addsuccess".equals(response))
		{
			Toast.makeText(list.getApplicationContext(), list.getString(R.string.Submit) + " " +
					list.getString(R.string.Success),
					Toast.LENGTH_LONG).show();
			// The toast is tied to the application context, so it stays on screen after this
			// finish.
			list.finish();
		}
	}

	@Override
	public final void onError(Throwable throwable)
	{
		list.progressDialog.dismiss();
		if (throwable.getMessage() != null)
		{
			Log.i("OnFailure1!", throwable.getMessage());
		}
	}

	@Override
	public final void onFinish()
	{
		list.progressDialog.dismiss();
		Log.d("onFinish", "postfinish");
	}

	@Override
	public final void onStart()
	{
		list.progressDialog = new ProgressDialog(list);
		list.progressDialog.setCancelable(true);
		list.progressDialog.setMessage("Loading...");
		list.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		list.progressDialog.setProgress(0);
		list.progressDialog.show();
		Log.i("EOH", "onStart()");
	}

	final AddNewsList list;
}
