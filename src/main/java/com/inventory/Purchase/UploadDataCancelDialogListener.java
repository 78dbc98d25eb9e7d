/*
 * Dialog button handler that cancels the dialog, which runs any cancel listener set on it and then
 * dismisses it.
 */
package com.inventory.Purchase;

import android.content.DialogInterface;

	final class UploadDataCancelDialogListener implements DialogInterface.OnClickListener {
		final UploadData owner;
	
		UploadDataCancelDialogListener(UploadData uploadData)
		{
			  this.owner = uploadData;
		}
		
		@Override
		public void onClick(DialogInterface dialog, int id) {
			dialog.cancel();
		}
	}
