package com.inventory.Purchase;

import android.content.DialogInterface;

	final class UserSpaceIgnoreListener  implements DialogInterface.OnClickListener {
		final UserSpace owner;
	
		UserSpaceIgnoreListener(UserSpace paramUserSpace)
		{
			  this.owner = paramUserSpace;
		}
		
		@Override
		public void onClick(DialogInterface dialog, int id) {
				   		
		}
	}
