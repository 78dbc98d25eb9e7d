/*
 * Turns the text reply to a submission from Registration into feedback on screen. onStart puts a
 * fresh cancelable spinner into registration.progressDialog; onText, onError and onFinish dismiss
 * that same object, so onStart must have run before them. A "nopass" reply shows a non-cancelable
 * Buy/NotBuy dialog. "addsuccess" shows a toast joining the Submit and Success strings and closes
 * Registration, and other replies only reach the log.
 */
package com.welverex.OA;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.util.Log;
import android.widget.Toast;

import com.welverex.invoice.R;
import com.welverex.net.TextResponseHandler;
import com.welverex.util.BuyDialogClickListener;

final class RegistrationSubmitHandler extends TextResponseHandler
{
	RegistrationSubmitHandler(Registration registration)
	{
		this.registration = registration;
	}

	@Override
	public final void onText(String response)
	{
		registration.progressDialog.dismiss();
		Log.i("postonSuccess response", response);
		System.out.println("success");
		if ("nopass".equals(response))
		{
			AlertDialog.Builder builder1 = new AlertDialog.Builder(registration);
			builder1.setTitle("");
			builder1.setMessage(registration.getString(R.string.Please_Purchase_On_iosbuy_com));
			// NotBuy is wired to RegistrationDismissListener, which cancels the dialog and leaves
			// Registration running.
			builder1.setCancelable(false).setPositiveButton(registration.getString(R.string.Buy), new BuyDialogClickListener(registration))
					.setNegativeButton(registration.getString(R.string.NotBuy), new RegistrationDismissListener(registration));
			builder1.show();
		} else
		if ("addsuccess".equals(response))
		{
			Toast.makeText(registration.getApplicationContext(), registration.getString(R.string.Submit) + " " +
					registration.getString(R.string.Success),
					Toast.LENGTH_LONG).show();
			registration.finish();
		}
	}

	@Override
	public final void onError(Throwable throwable)
	{
		registration.progressDialog.dismiss();
		// A throwable with a null message is dropped without a log entry.
		if (throwable.getMessage() != null)
		{
			Log.i("OnFailure1!", throwable.getMessage());
		}
	}

	@Override
	public final void onFinish()
	{
		registration.progressDialog.dismiss();
		Log.d("onFinish", "postfinish");
	}

	@Override
	public final void onStart()
	{
		registration.progressDialog = new ProgressDialog(registration);
		registration.progressDialog.setCancelable(true);
		registration.progressDialog.setMessage("Loading...");
		registration.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		registration.progressDialog.setProgress(0);
		registration.progressDialog.show();
		Log.i("EOH", "onStart()");
	}

	final Registration registration;
}
