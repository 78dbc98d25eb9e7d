/*
 * Dialog button handler that does nothing; an AlertDialog still dismisses itself after the button
 * click.
 */
package com.inventory.Purchase;

import android.content.DialogInterface;

	final class AccountAddNoopListener  implements DialogInterface.OnClickListener {
		final AccountAdd owner;
	
		AccountAddNoopListener(AccountAdd accountAdd)
		{
			  this.owner = accountAdd;
		}
		
		@Override
		public void onClick(DialogInterface dialog, int id) {
        }
	}
