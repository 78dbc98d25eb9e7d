/*
 * Dialog button handler with an empty body, so pressing it only closes the dialog.
 */
package com.inventory.Purchase;

import android.content.DialogInterface;

final class SellDismissClickListener implements
		DialogInterface.OnClickListener {

	final Sell sell;
	SellDismissClickListener(Sell sell){
		this.sell = sell;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}

}
