package com.inventory.Purchase;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.welverex.invoice.R;
import com.welverex.util.AppUtils;

	// fetches the database file the server keeps for this user and puts it in place of the local one
	final class DownloadConfirmListener implements DialogInterface.OnClickListener {
		final BackUp owner;
	
		DownloadConfirmListener(BackUp backUp)
		{
			  this.owner = backUp;
		}
		
		@Override
		public void onClick(DialogInterface dialog, int id) {
			// The server base comes from the saved user info, falling back to the built-in URL. It
			// must end with a slash for the path appended below.
			SharedPreferences sp = owner.getSharedPreferences("user_info", Context.MODE_PRIVATE);
			String url = sp.getString("server", owner.getString(R.string.weburl))
					+ "httpbusiness/DownloadDatabase.ashx?userid=" + owner.userId;
			// The target is the app's private database file, whose path is built from the package
			// name.
			new DatabaseDownloadTask(owner, url,
					"/data/data/" + AppUtils.packageName + "/databases/Invoicing.sqlite").execute();
		}
	}
