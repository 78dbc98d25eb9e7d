package com.inventory.Purchase;

import android.content.DialogInterface;

	final class BackUpMessageNoListener implements DialogInterface.OnClickListener {
		final BackUp owner;
	
		BackUpMessageNoListener(BackUp paramBackUp)
		{
			  this.owner = paramBackUp;
		}
		
		@Override
		public void onClick(DialogInterface dialog, int id) {
			dialog.cancel();
		}
	}
