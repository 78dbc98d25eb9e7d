/*
 * Dialog button handler with an empty body; the click only lets the AlertDialog dismiss itself.
 */
package com.inventory.Purchase;

import android.content.DialogInterface;

	final class UserSpaceNoopListener  implements DialogInterface.OnClickListener {
		final UserSpace owner;
	
		UserSpaceNoopListener(UserSpace userSpace)
		{
			  this.owner = userSpace;
		}
		
		@Override
		public void onClick(DialogInterface dialog, int id) {
				}
	}
