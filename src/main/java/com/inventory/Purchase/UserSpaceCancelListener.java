/*
 * Dialog button handler with an empty body; the AlertDialog closes itself after the click.
 */
package com.inventory.Purchase;

import android.content.DialogInterface;

	final class UserSpaceCancelListener  implements DialogInterface.OnClickListener {
		final UserSpace owner;
	
		UserSpaceCancelListener(UserSpace userSpace)
		{
			  this.owner = userSpace;
		}
		
		@Override
		public void onClick(DialogInterface dialog, int id) {
			}
	}
