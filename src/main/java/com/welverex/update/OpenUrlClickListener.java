/*
 * Dialog button listener that opens its URL through a view intent when clicked.
 */
package com.welverex.update;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

final class OpenUrlClickListener implements DialogInterface.OnClickListener {

	final String url;

	OpenUrlClickListener(String url) {
		this.url = url;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Log.i("updateurl", url);
		// 跳转到url页面
		Context appContext= UpdateManager.appContext;
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		appContext.startActivity(intent);
	}
}
