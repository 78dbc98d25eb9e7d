/*
 * Callback for the login and registration requests, driving the LoginActivity that created it.
 * onStart builds and shows a spinner stored in the activity's progressDialog, and onText, onError
 * and onFinish dismiss it. onText sorts the plain-text reply: fixed codes open dialogs, and a
 * numeric user id, optionally followed by colon-separated role data, is saved to the "user_info"
 * preferences and reopens LoginActivity. Other text produces a failure toast.
 */
package com.welverex.user;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.welverex.invoice.R;
import com.welverex.net.TextResponseHandler;
import com.welverex.util.AppUtils;

final class LoginResponseHandler extends TextResponseHandler {
	LoginResponseHandler(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onText(String response) {
		// No null check here: this relies on onStart having already set the dialog.
		activity.progressDialog.dismiss();
		Log.i("postonSuccess response", response);
		System.out.println("success");
		Intent intent = new Intent();

			if ("nopass".equals(response)) {
				PurchaseDialogListener listener = new PurchaseDialogListener(activity);
				
				AlertDialog.Builder builder = new AlertDialog.Builder(
						activity);
				builder.setTitle("请先到淘宝购买 或联系微信 DemoShop01");
				builder.setMessage("请先到淘宝购买 或联系微信 DemoShop01");
				builder.setPositiveButton("Ok", listener);
				builder.setNegativeButton("Cancel", null);
				builder.show();
			} else if ("device_not_register".equals(response)) {
				AppUtils.showMessageDialog(activity, "你的设备没注册，暂时无法使用，请联系微信： DemoShop01 或 QQ:10000001");
			} else {

				// A colon after the first character means extra fields, e.g. "42:2:7:15" stores
				// role "2", power "7" and staff id "15", and leaves "42" as the response for the
				// id check below.
				if (response.indexOf(":") > 0) {
					// Response format: userid:role[:power[:staffid]]
					String[] s;
					SharedPreferences user_info = activity.getSharedPreferences(
							"user_info", Context.MODE_PRIVATE);
					SharedPreferences.Editor user_editor = user_info.edit();
					s = response.split("\\:");
					user_editor.putString("userrole", s[1]);
					if (s.length>2)
					{
						user_editor.putString("userpower", s[2]);
					}
					if (s.length>3)
					{
						user_editor.putString("staffid", s[3]);
					}
					user_editor.putString("AllSellSelectList", "");
					user_editor.putString("AllSelectList", "");
					user_editor.commit();
					response = response.split("\\:")[0];
				} else if (AppUtils.isNumeric(response)) {
					SharedPreferences user_info = activity.getSharedPreferences(
							"user_info", Context.MODE_PRIVATE);
					SharedPreferences.Editor user_editor = user_info.edit();
					user_editor.putString("userrole", "1");
					user_editor.commit();
				}
				if (AppUtils.isNumeric(response)) {
					// Only ids above zero log in; a numeric reply of 0 or less falls through with
					// no message shown.
					if (Integer.parseInt(response)>0) {
						SharedPreferences user_info = activity.getSharedPreferences(
								"user_info", Context.MODE_PRIVATE);
						SharedPreferences.Editor user_editor = user_info.edit();
						user_editor.putString("userid", String.valueOf(response));
						user_editor.putString("username", activity.username);
						user_editor.commit();
						if (user_info.getString("username", "")
								.length() > 0) {
							user_editor.putString("AllSellSelectList", "");
							user_editor.putString("AllSelectList", "");
						}

						Toast.makeText(activity.getApplicationContext(),
								R.string.Success, Toast.LENGTH_LONG).show();

						// Starts LoginActivity again with request code 0 after saving the id.
						intent.setClass(activity, LoginActivity.class);
						activity.startActivityForResult(intent, 0);

						return;
					}
				}
				else {


					// endsWith is called on the literal, so this matches any reply that is a
					// trailing part of "exists"; "emailexists" is longer and fails it, reaching
					// the next test.
					if ("exists".endsWith(response)) {
						Toast.makeText(activity.getApplicationContext(),
								activity.getString(R.string.UsernameExists),
								Toast.LENGTH_LONG).show();
						return;
					} else if ("emailexists".endsWith(response)) {
						Toast.makeText(activity.getApplicationContext(),
								activity.getString(R.string.EmailExists),
								Toast.LENGTH_LONG).show();
						return;
					}
					Toast.makeText(activity.getApplicationContext(),
							activity.getString(R.string.RegisterFail),
							Toast.LENGTH_LONG).show();
				}
			}
	}

	/**
	 * The activity whose fields these callbacks read and write.
	 */
	final LoginActivity activity;

	@Override
	public final void onError(Throwable e) {
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
		// Errors without a message are not logged and show no toast; only the dismissal happens.
		if (e.getMessage() != null) {
			Log.i("OnFailure1!", e.getMessage());
			Toast.makeText(activity.getApplicationContext(), e.getMessage(),
					Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public final void onFinish() {
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
	}

	@Override
	public final void onStart() {

		activity.progressDialog = new ProgressDialog(activity);
		activity.progressDialog.setCancelable(true);
		activity.progressDialog.setMessage("Loading...");
		activity.progressDialog
				.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		activity.progressDialog.setProgress(0);
		activity.progressDialog.show();
		Log.i("EOH", "onStart()");
	}



}
