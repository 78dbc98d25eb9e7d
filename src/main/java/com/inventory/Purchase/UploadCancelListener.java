package com.inventory.Purchase;

import android.content.DialogInterface;

	final class UploadCancelListener implements DialogInterface.OnClickListener {
		final BackUp owner;
	
		UploadCancelListener(BackUp paramBackUp)
		{
			  this.owner = paramBackUp;
		}
		
		@Override
		public void onClick(DialogInterface dialog, int id) {
			dialog.cancel();
		}
	}
