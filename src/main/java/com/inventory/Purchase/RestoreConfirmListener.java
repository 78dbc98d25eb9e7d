/*
 * Confirm listener that copies Invoicing_back.sqlite over Invoicing.sqlite in the app's databases
 * folder and reports "restore success" through BackUp.showMessageDialog.
 */
package com.inventory.Purchase;

import android.content.DialogInterface;
import android.util.Log;

import com.welverex.util.AppUtils;

import java.io.File;

	// copies the backup made by the backup button back over the database
	final class RestoreConfirmListener implements DialogInterface.OnClickListener {
		final BackUp owner;
	
		RestoreConfirmListener(BackUp backUp)
		{
			  this.owner = backUp;
		}
		
		@Override
		public void onClick(DialogInterface dialog, int id) {
			File sourceFile = new File("/data/data/" + AppUtils.packageName + "/databases/Invoicing_back.sqlite");
			// With no backup file nothing is copied, and the user sees no message, only a log
			// line.
			if (sourceFile.exists())
			{
				File destinationFile = new File("/data/data/" + AppUtils.packageName + "/databases/Invoicing.sqlite");
				try {
					BackUp.copyFile(sourceFile, destinationFile);
					owner.showMessageDialog("restore success");
				}
				catch (Exception ex)
				{
					// A failed copy is only logged, and only when the exception carries a message,
					// since Log.i needs text.
					if (ex.getMessage() != null)
						Log.i("", ex.getMessage());
				}
			}
			else {
				Log.i("file", "file not exists");
			}
		}
	}
