package com.inventory.Purchase;

import android.content.DialogInterface;

	final class UploadDataCancelListener  implements DialogInterface.OnClickListener {
		final UploadData owner;
	
		UploadDataCancelListener(UploadData paramUploadData)
		{
			  this.owner = paramUploadData;
		}
		
		@Override
		public void onClick(DialogInterface dialog, int id) {
			dialog.cancel();
		}
	}
