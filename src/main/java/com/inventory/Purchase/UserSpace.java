/*
 * Account screen. onCreate wires its buttons to listener classes, and the static helpers those
 * listeners call show login and register dialogs, clear the stored login, open the update or user
 * info screens, and send requests. Login state lives in the user_info shared preferences, where a
 * userid of "0" or empty means not logged in. postToServer checks connectivity before sending and
 * passes every reply to UserSpaceRegisterResponseHandler.
 */
package com.inventory.Purchase;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.welverex.invoice.R;
import com.welverex.user.UpdateApp;
import com.welverex.util.AppUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class UserSpace extends Activity {
	ProgressDialog progressDialog;
	String userName;
	private static AsyncHttpClient httpClient;

	static {
		com.welverex.net.HttpClientHolder.getInstance();
		httpClient = com.welverex.net.HttpClientHolder.getClient();
	}

	;

	/**
	 * md5加密
	 *
	 * @param s
	 *            明文密码
	 * @return 密文密码
	 */
	public final static String md5(String s) {
		try {
			MessageDigest mdTemp = MessageDigest.getInstance("MD5");
			// getBytes uses the platform default charset, so non-ASCII input is hashed in that
			// encoding.
			mdTemp.update(s.getBytes());
			byte[] md = mdTemp.digest();
			StringBuffer buf = new StringBuffer();
			for (int i = 0; i < md.length; i++) {
				// Masking with 0xff turns the signed byte into 0–255, and the loop pads to two hex
				// digits. For example, byte 0x0A gives "0a", so the 16 digest bytes always yield
				// 32 characters.
				String temp = Integer.toHexString(0xff & md[i]);
				while (temp.length() < 2) {
					temp = "0" + temp;
				}
				buf.append(temp);
			}
			return buf.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		// An empty string is returned only when MD5 is unavailable.
		return "";
	}

	/**
	 * 登录
	 */
	final void showLoginDialog() {
		LayoutInflater factory = LayoutInflater.from(this);
		// 自定义布局文件login
		final View v = factory.inflate(R.layout.login, null);

		final EditText txtUsername = ((EditText) v.findViewById(R.id.txtUsername));
		final EditText txtPassword = (EditText) v.findViewById(R.id.txtPassword);
		// Both fields start empty each time the dialog opens.
		txtUsername.setText("", TextView.BufferType.EDITABLE);
		txtPassword.setText("", TextView.BufferType.EDITABLE);

		final AlertDialog d = new AlertDialog.Builder(this)
				.setTitle(R.string.login).setView(v)
				.setPositiveButton(R.string.login, new UserSpaceCancelListener(this))
				.setNegativeButton(R.string.register, new UserSpaceDismissListener(this))
				.setNeutralButton(R.string.cancel, new UserSpaceNoopListener(this)).create();
		// Listeners are set on the buttons after show() because getButton only returns them once
		// the dialog exists. Replacing the button's own click listener also keeps the dialog from
		// closing automatically on login or register.
		d.show();

		((AlertDialog) d).getButton(AlertDialog.BUTTON_POSITIVE)
				.setOnClickListener(new UserSpaceLoginListener(this, txtUsername, txtPassword, d));
		((AlertDialog) d).getButton(AlertDialog.BUTTON_NEGATIVE)
				.setOnClickListener(new UserSpaceDismissRefreshListener(this, d));
		
	}

	/**
	 * Opens the register dialog pre-filled with the saved username and email, and refreshes
	 * space.userName from preferences as well.
	 */
	static void showRegisterDialog(UserSpace space) {
		LayoutInflater factory = LayoutInflater.from(space);
		final View v = factory.inflate(R.layout.register, null);

		final EditText txtUsername = (EditText) v.findViewById(R.id.txtUsername);
		final EditText txtPassword = (EditText) v.findViewById(R.id.txtPassword);
		final EditText txtPassword2 = (EditText) v.findViewById(R.id.txtPassword2);
		final EditText txtEmail = (EditText) v.findViewById(R.id.txtEmail);

		SharedPreferences sp = space.getSharedPreferences("user_info",
				Context.MODE_PRIVATE);
		space.userName = sp.getString("username", "");
		String email = sp.getString("email", "");
		txtUsername.setText(space.userName, TextView.BufferType.EDITABLE);
		txtEmail.setText(email, TextView.BufferType.EDITABLE);

		final AlertDialog d = new AlertDialog.Builder(space)
				.setTitle(R.string.register).setView(v)
				.setPositiveButton(R.string.register, new UserSpaceIgnoreListener(space))
				.setNegativeButton(R.string.cancel, new UserSpaceSkipListener(space))
				.create();
		d.show();

		// As in the login dialog, the positive button is rewired after show() so
		// UserSpaceRegisterListener decides when the dialog closes.
		d.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(
				new UserSpaceRegisterListener(space, txtUsername, txtPassword, txtEmail, txtPassword2, d));
	}

	// 登出
	static void logout(UserSpace space) {
		SharedPreferences.Editor editor = space.getSharedPreferences("user_info",
				Context.MODE_PRIVATE).edit();
		// An empty userid makes openPerfectUserInfo treat the user as logged out.
		editor.putString("userid", "");
		editor.putString("name", "");
		editor.commit();

		// After clearing the login, sends the user to the home screen. FLAG_ACTIVITY_NEW_TASK is
		// set on that launch.
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		space.startActivity(intent);
	}

	/**
	 * Opens UpdateApp with request code 0.
	 */
	static void checkUpdate(UserSpace space) {
		Intent intent = new Intent();
		intent.setClass(space, UpdateApp.class);
		space.startActivityForResult(intent, 0);
	}

	static void runUserAction(UserSpace space) {
		com.welverex.update.UpdateManager.checkPurchase(space);
	}

	// Opens the user info screen when logged in, otherwise asks for a login
	static void openPerfectUserInfo(UserSpace space) {
		SharedPreferences sp = space.getSharedPreferences("user_info",
				Context.MODE_PRIVATE);
		String userId = sp.getString("userid", "0");
		sp.getString("userrole", "0");
		// Both "0", the default when no id is saved, and an empty id left by logout count as
		// logged out.
		if (!"0".equals(userId) && !"".equals(userId)) {
			Intent intent = new Intent();
			intent.setClass(space, PerfectUserInfo.class);
			intent.putExtras(new Bundle());
			space.startActivityForResult(intent, 0);
			return;
		}
		space.showLoginDialog();
	}

	/**
	 * Starts an ACTION_VIEW intent for a fixed APK download address.
	 */
	static void installApp(UserSpace space) {
		space.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("http://downloads.example/files/app.apk")));
	}

	/**
	 * Sends params to url with the shared client only when a network is available. Otherwise it
	 * shows a toast and sends nothing.
	 */
	public final void postToServer(RequestParams params, String url) {

		new AppUtils();
		if (!AppUtils.isNetworkConnected(this.getApplicationContext())) {
			Toast.makeText(this.getApplicationContext(),
					getString(R.string.NetworkIsUnavailable), Toast.LENGTH_LONG).show();
			return;
		}
		
		Log.i("weburl", url);
		
		httpClient.post(url, params, new UserSpaceRegisterResponseHandler(this));

	}

	/**
	 * Loads the saved username, sets up the custom title bar, and attaches one listener to each
	 * button. Most buttons lead to the static helpers above.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.i("aa", "load userspace");
		super.onCreate(savedInstanceState);
		SharedPreferences sp = getSharedPreferences("user_info",
				Context.MODE_PRIVATE);
		userName = sp.getString("username", "");

		// The custom title must be requested before setContentView and its layout set afterwards.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.userspace);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.titlebar_done);

		// 完成
		Button btn = (Button) findViewById(R.id.returnButton);
		btn.setOnClickListener(new UserSpaceFinishListener(this));
		
		Log.i("aa", "load userspace1");

		Button btnSync = (Button) findViewById(R.id.loginButton);
		btnSync.setOnClickListener(new UserSpaceActionListener(this));

		Log.i("aa", "load userspace2");

		Button btnLogin = (Button) findViewById(R.id.registerButton);
		btnLogin.setOnClickListener(new UserSpaceSyncListener(this));

		Log.i("aa", "load userspace3");

		// 登出
		Button btnLogout = (Button) findViewById(R.id.logoutButton);
		btnLogout.setOnClickListener(new UserSpaceRefreshListener(this));

		Log.i("aa", "load userspace4");

		// 检查新版本
		Button btnCheckNew = (Button) findViewById(R.id.checknewButton);
		btnCheckNew.setOnClickListener(new UserSpaceCheckUpdateListener(this));

		Button btnBuy = (Button) findViewById(R.id.checkBuyButton);
		btnBuy.setOnClickListener(new UserSpaceClearListener(this));
		
		//Perfect
		Button btnPerfect = (Button) findViewById(R.id.PerfectButton);
		btnPerfect.setOnClickListener(new UserSpacePerfectInfoListener(this));
		
		Log.i("aa", "load userspace5");
		
		//重新安装Button
		Button btnInstall = (Button) findViewById(R.id.InstallButton);
		btnInstall.setOnClickListener(new UserSpaceInstallListener(this));
	    
		Log.i("aa", "load userspace5");
	}
	
}
