/*
 * Dialog button handler whose click calls UploadData.uploadNextTable on the owner;
 * UploadDataResponseHandler makes the same call after each successful table.
 */
package com.inventory.Purchase;

import android.content.DialogInterface;

	final class UploadDataConfirmListener  implements DialogInterface.OnClickListener {
		final UploadData owner;
	
		UploadDataConfirmListener(UploadData uploadData)
		{
			  this.owner = uploadData;
		}
		
		@Override
		public void onClick(DialogInterface dialog, int id) {
			UploadData.uploadNextTable(owner);
		}
	}
