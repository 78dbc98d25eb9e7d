/*
 * Dialog button handler that cancels the dialog, which runs any cancel listener set on it and then
 * dismisses it.
 */
package com.inventory.Purchase;

import android.content.DialogInterface;

	final class SubmitOrderCancelListener  implements DialogInterface.OnClickListener {
		final SubmitOrder owner;
	
		SubmitOrderCancelListener(SubmitOrder submitOrder)
		{
			  this.owner = submitOrder;
		}
		
		 @Override
		 public final void onClick(DialogInterface dialog, int id)
		 {
			 dialog.cancel();
		 }    
	}
