/*
 * Confirm listener that posts the user id and the Invoicing.sqlite file through BackUp.postRequest
 * to the upload handler under the server address.
 */
package com.inventory.Purchase;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.util.Log;

import com.loopj.android.http.RequestParams;
import com.welverex.invoice.R;
import com.welverex.util.AppUtils;

import java.io.File;
import java.io.FileNotFoundException;

	// sends the database file to the server, which keeps it for this user
	final class UploadConfirmListener implements DialogInterface.OnClickListener {
		final BackUp owner;
	
		UploadConfirmListener(BackUp backUp)
		{
			  this.owner = backUp;
		}
		
		@Override
		public void onClick(DialogInterface dialog, int id) {
			SharedPreferences sp = owner.getSharedPreferences("user_info", Context.MODE_PRIVATE);
			// The address comes from the "server" preference in user_info, or else from the weburl
			// string, and the path is joined to it directly, so it must end with a slash.
			String url = sp.getString("server", owner.getString(R.string.weburl)) + "httpbusiness/UploadDatabase.ashx";
			RequestParams params = new RequestParams();
			params.put("userid", owner.userId);
			try {
				// RequestParams.put throws FileNotFoundException for a missing file, and then no
				// post is sent.
				params.put("file0", new File("/data/data/" + AppUtils.packageName + "/databases/Invoicing.sqlite"));
			} catch (FileNotFoundException e) {
				Log.i("file", "file not exists");
				return;
			}
			owner.postRequest(params, url);
		}
	}
