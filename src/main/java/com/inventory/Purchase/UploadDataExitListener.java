/*
 * Dialog button handler that closes the owning UploadData activity by calling finish when the
 * button is clicked.
 */
package com.inventory.Purchase;

import android.content.DialogInterface;

	final class UploadDataExitListener  implements DialogInterface.OnClickListener {
		final UploadData owner;
	
		UploadDataExitListener(UploadData uploadData)
		{
			  this.owner = uploadData;
		}
		
		@Override
		public void onClick(DialogInterface dialog, int id) {
				owner.finish();
		}
	}
