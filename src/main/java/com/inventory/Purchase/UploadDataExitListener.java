package com.inventory.Purchase;

import android.content.DialogInterface;

	final class UploadDataExitListener  implements DialogInterface.OnClickListener {
		final UploadData owner;
	
		UploadDataExitListener(UploadData paramUploadData)
		{
			  this.owner = paramUploadData;
		}
		
		@Override
		public void onClick(DialogInterface dialog, int id) {
				owner.finish();
		}
	}
