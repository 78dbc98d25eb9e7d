package com.inventory.Purchase;

import android.content.DialogInterface;

	final class BackUpMessageYesListener implements DialogInterface.OnClickListener {
		final BackUp owner;
	
		BackUpMessageYesListener(BackUp paramBackUp)
		{
			  this.owner = paramBackUp;
		}
		
		@Override
		public void onClick(DialogInterface dialog, int id) {
				owner.finish();
		}
	}
