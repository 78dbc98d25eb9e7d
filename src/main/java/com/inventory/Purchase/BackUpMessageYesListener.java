/*
 * Dialog button listener that closes the BackUp screen by finishing that activity; it does not
 * look at the dialog or the button id.
 */
package com.inventory.Purchase;

import android.content.DialogInterface;

	final class BackUpMessageYesListener implements DialogInterface.OnClickListener {
		final BackUp owner;
	
		BackUpMessageYesListener(BackUp backUp)
		{
			  this.owner = backUp;
		}
		
		@Override
		public void onClick(DialogInterface dialog, int id) {
				owner.finish();
		}
	}
