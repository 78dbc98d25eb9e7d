/*
 * Dialog button handler that cancels its dialog, firing any cancel listener the dialog has, and
 * leaves the UploadData activity untouched.
 */
package com.inventory.Purchase;

import android.content.DialogInterface;

	final class UploadDataCancelListener  implements DialogInterface.OnClickListener {
		final UploadData owner;
	
		UploadDataCancelListener(UploadData uploadData)
		{
			  this.owner = uploadData;
		}
		
		@Override
		public void onClick(DialogInterface dialog, int id) {
			dialog.cancel();
		}
	}
