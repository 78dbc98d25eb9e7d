package com.inventory.Purchase;

import android.content.DialogInterface;

	final class UserSpaceCancelListener  implements DialogInterface.OnClickListener {
		final UserSpace owner;
	
		UserSpaceCancelListener(UserSpace paramUserSpace)
		{
			  this.owner = paramUserSpace;
		}
		
		@Override
		public void onClick(DialogInterface dialog, int id) {
			}
	}
