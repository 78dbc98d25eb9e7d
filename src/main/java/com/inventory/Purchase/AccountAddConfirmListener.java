/*
 * Dialog button handler that deletes the owner's record only when the positive button is pressed;
 * any other button does nothing.
 */
package com.inventory.Purchase;

import android.content.DialogInterface;

	final class AccountAddConfirmListener implements DialogInterface.OnClickListener {
		final AccountAdd owner;
	
		AccountAddConfirmListener(AccountAdd accountAdd)
		{
			  this.owner = accountAdd;
		}
		
		@Override
		public void onClick(DialogInterface dialog, int id) {
	        	 if(id == DialogInterface.BUTTON_POSITIVE)
	        	 {
	        		 AccountAdd.deleteRecord(owner);
	        	 }
	     }
	}
