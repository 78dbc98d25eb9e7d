package com.inventory.Purchase;

import android.content.DialogInterface;

	final class AccountAddNoopListener  implements DialogInterface.OnClickListener {
		final AccountAdd owner;
	
		AccountAddNoopListener(AccountAdd paramAccountAdd)
		{
			  this.owner = paramAccountAdd;
		}
		
		@Override
		public void onClick(DialogInterface dialog, int id) {
        }
	}
