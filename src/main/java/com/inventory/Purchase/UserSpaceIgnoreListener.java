/*
 * Dialog button handler with an empty body; the AlertDialog dismisses itself after the click.
 */
package com.inventory.Purchase;

import android.content.DialogInterface;

	final class UserSpaceIgnoreListener  implements DialogInterface.OnClickListener {
		final UserSpace owner;
	
		UserSpaceIgnoreListener(UserSpace userSpace)
		{
			  this.owner = userSpace;
		}
		
		@Override
		public void onClick(DialogInterface dialog, int id) {
				   		
		}
	}
