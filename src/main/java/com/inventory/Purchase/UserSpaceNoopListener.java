package com.inventory.Purchase;

import android.content.DialogInterface;

	final class UserSpaceNoopListener  implements DialogInterface.OnClickListener {
		final UserSpace owner;
	
		UserSpaceNoopListener(UserSpace paramUserSpace)
		{
			  this.owner = paramUserSpace;
		}
		
		@Override
		public void onClick(DialogInterface dialog, int id) {
				}
	}
