package com.inventory.Purchase;

import android.content.DialogInterface;

	final class RestoreCancelListener implements DialogInterface.OnClickListener {
		final BackUp owner;
	
		RestoreCancelListener(BackUp paramBackUp)
		{
			  this.owner = paramBackUp;
		}
		
		@Override
		public void onClick(DialogInterface dialog, int id) {
			dialog.cancel();
		}
	}
