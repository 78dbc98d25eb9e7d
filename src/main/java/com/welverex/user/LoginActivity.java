/*
 * Login and registration screen that posts credentials to the server's Login.ashx endpoint and
 * lets LoginResponseHandler act on the reply. onCreate restores the saved username and push id
 * from the private "user_info" preferences. Each button builds a RequestParams set with an MD5 of
 * the typed password, the device id and the push id, and postRequest sends it on the shared
 * AsyncHttpClient. The username and progressDialog fields are package-private because the handler
 * reads and sets them; username is set just before each post so a successful reply can store it.
 */
package com.welverex.user;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.welverex.invoice.R;
import com.welverex.net.HttpClientHolder;
import com.welverex.util.AppUtils;

public class LoginActivity extends Activity {
	private EditText usernameField;
	private EditText passwordField;
	String username;
	private String jpushId;
	ProgressDialog progressDialog;
	static {
		// Java runs static initializers in textual order, so getInstance() is called before the
		// field below asks the holder for its client.
		HttpClientHolder.getInstance();
	}
	/**
	 * One client is shared by every LoginActivity instance.
	 */
	private static AsyncHttpClient httpClient = HttpClientHolder.getClient();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SharedPreferences user_info = getSharedPreferences("user_info", Context.MODE_PRIVATE);
		username = user_info.getString("username", "");
		jpushId=user_info.getString("jpushid", "");
		setContentView(R.layout.login_register);
		usernameField = (EditText) findViewById(R.id.usernameEditText);
		passwordField = (EditText) findViewById(R.id.passwordEditText);
		// getString returns "" when no name is saved, so on first launch the field is simply set
		// empty.
		if (username != null)
			usernameField.setText(username);
	}

	public void clickButton(View view) {
		Intent intent = new Intent();
		RequestParams params;
		SharedPreferences user_info;
		String postUrl;
		switch (view.getId()) {
		case R.id.loginButton:
			Log.i("ss", "2 click");
			login();
			break;
		case R.id.doButton:
			Log.i("ss", "1 click");
			login();
			break;
		// Registration posts to the same Login.ashx endpoint as login, but sends fixed coordinates
		// "0" and empty contact fields, and no role.
		case R.id.registerButton:
			Log.i("ss", "2 click");
			String deviceId = AppUtils.getDeviceUuid(this);
			 user_info = getSharedPreferences("user_info", Context.MODE_PRIVATE);
			String latgs = user_info.getString("lat", "");
			String lngs = user_info.getString("lng", "");
			params = new RequestParams();
			params.put("username", usernameField.getText().toString());
			params.put("password",
					AppUtils.md5(passwordField.getText().toString()));
			params.put("appname", AppUtils.packageName);
			params.put("appid", "1000");
			params.put("system", "android");
			params.put("deviceid", deviceId);
			params.put("localPassword", "");
			params.put("lat", "0");
			params.put("lng", "0");
			params.put("email", "");
			params.put("phone", "");
			params.put("address", "");
			params.put("recommendUser", "");
			params.put("jpushid", jpushId);
			Log.i("getRegistrationID", "RegistrationID register="+jpushId);
			// Kept on the activity so LoginResponseHandler can save it as the logged-in name.
			username = usernameField.getText().toString();

			postUrl = user_info.getString("server", getString(R.string.weburl))
					+ "AjaxFunction/Login.ashx";
			postRequest(params, postUrl);
			// These preferences are written as soon as the request is queued, before any reply
			// arrives, so the typed name is saved whatever the outcome.
			user_info = getSharedPreferences("user_info", Context.MODE_PRIVATE);
			SharedPreferences.Editor user_editor = user_info.edit();
			user_editor.putString("username", username);
			user_editor.putString("email", "");
			user_editor.commit();
			break;

		default:
			break;
		}

	}
	/**
	 * Coordinates default to "0" and role to "" when none are stored.
	 */
	private void login()
	{
		String deviceId = AppUtils.getDeviceUuid(this);
		SharedPreferences user_info = getSharedPreferences("user_info", Context.MODE_PRIVATE);
		String lat = user_info.getString("lat", "0");
		String lng = user_info.getString("lng", "0");
		String role = user_info.getString("role","");
		RequestParams params = new RequestParams();
		params.put("username", usernameField.getText().toString());
		params.put("password",
				AppUtils.md5(passwordField.getText().toString()));
		params.put("appname", AppUtils.packageName);
		params.put("appid", "1000");
		params.put("system", "android");
		params.put("deviceid", deviceId);
		params.put("localPassword", "");
		params.put("lat", lat);
		params.put("lng", lng);
		params.put("role", role);
		params.put("jpushid", jpushId);
		Log.i("getRegistrationID", "RegistrationID login2="+jpushId);
		username = usernameField.getText().toString();
		// The stored "server" base, or the weburl resource when none is saved, is prefixed
		// directly to the path with no separator added.
		String postUrl = user_info.getString("server", getString(R.string.weburl))
				+ "AjaxFunction/Login.ashx";
		Log.i("postUrl", "postUrl="+postUrl);
		postRequest(params, postUrl);
	}
	private void postRequest(RequestParams params, String postUrl) {
		AppUtils utils = new AppUtils();
		// When offline only a toast is shown: no request is made, so the handler's onStart never
		// creates a progress dialog.
		if (!utils.isNetworkConnected(getApplicationContext())) {
			Toast.makeText(getApplicationContext(),
					getString(R.string.NetworkIsUnavailable), Toast.LENGTH_LONG).show();
			return;
		}
		Log.i("weburl", postUrl);
		httpClient.post(postUrl, params, new LoginResponseHandler(this));
	}

}
