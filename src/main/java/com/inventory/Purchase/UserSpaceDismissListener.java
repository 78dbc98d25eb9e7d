/*
 * Dialog button handler that does nothing; the click only lets the AlertDialog dismiss itself.
 */
package com.inventory.Purchase;

import android.content.DialogInterface;

	final class UserSpaceDismissListener  implements DialogInterface.OnClickListener {
		final UserSpace owner;
	
		UserSpaceDismissListener(UserSpace userSpace)
		{
			  this.owner = userSpace;
		}
		
		@Override
		public void onClick(DialogInterface dialog, int id) {
			}
	}
