/*
 * Update screen with two buttons. Update shows a spinner and hands the activity to
 * UpdateManager.checkUpdate and then checkPurchase. Install looks for InvoiceStandAlone.apk at the
 * root of external storage and, when present, hands it to the system package installer; otherwise
 * it shows a message dialog. onCreate also loads the saved username and push id and resets a
 * progress bar capped at MAX_PROGRESS.
 */
package com.welverex.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.welverex.invoice.R;
import com.welverex.net.HttpClientHolder;
import com.welverex.update.UpdateManager;
import com.welverex.util.AppUtils;

import java.io.File;

public class UpdateApp extends Activity {
	private String username;
	private ProgressDialog progressDialog;
	private String jpushId;
	private TextView messageView;
	private ProgressBar progressBar;
	/**
	 * An UpdateHandler bound to this activity; the annotation only silences the lint warning about
	 * non-static Handler fields.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new UpdateHandler(this);
	static {
		HttpClientHolder.getInstance();
	}
	private static AsyncHttpClient httpClient = HttpClientHolder.getClient();

	/**
	 * Returns false both when the file is missing and when File construction or the existence
	 * check throws.
	 */
	private static boolean fileExists(String path) {
		Log.i("url", "url=" + path);
		try {
			File file = new File(path);
			if (!file.exists()) {
				return false;
			}
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SharedPreferences user_info = getSharedPreferences("user_info", Context.MODE_PRIVATE);
		username = user_info.getString("username", "");
		jpushId=user_info.getString("jpushid", "");
		setContentView(R.layout.update_app);
		messageView = (TextView) findViewById(R.id.messageTextView);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		progressBar.setMax(MAX_PROGRESS);
		progressBar.setProgress(0);
	}

	public void updateClick(View view) {
		switch (view.getId()) {
		case R.id.installButton:
			Log.i("ss", "1 click");
			if (fileExists(Environment.getExternalStorageDirectory()
					+ "/InvoiceStandAlone.apk")) {
				Intent installIntent = new Intent(Intent.ACTION_VIEW);
				installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// The package-archive MIME type with a file URI makes ACTION_VIEW resolve to the
				// installer.
				installIntent.setDataAndType(
						Uri.fromFile(new File(Environment
								.getExternalStorageDirectory(),
								"InvoiceStandAlone.apk")),
						"application/vnd.android.package-archive");
				startActivity(installIntent);
			} else {
				AppUtils.showMessageDialog(this, "请先点击更新下载文件");
			}
			break;
		case R.id.updateButton:
			Log.i("ss", "1 click");
			progressDialog = new ProgressDialog(this);
			progressDialog.setCancelable(true);
			progressDialog.setMessage("");
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setProgress(0);
			progressDialog.show();
			UpdateManager.checkUpdate(this);
			UpdateManager.checkPurchase(this);
			break;

		}

	}

	/**
	 * Progress bar range is 0 to 10.
	 */
	private static final int MAX_PROGRESS = 10;

}
