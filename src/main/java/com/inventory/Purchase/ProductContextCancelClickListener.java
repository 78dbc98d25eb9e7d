/*
 * Handles the NO button of the product delete dialog; it changes nothing and lets the dialog
 * close.
 */
package com.inventory.Purchase;

import android.content.DialogInterface;

final class ProductContextCancelClickListener implements
		DialogInterface.OnClickListener {

	final ProductContextMenuListener holder;
	ProductContextCancelClickListener(ProductContextMenuListener holder){
		this.holder = holder;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// do nothing
		
	}

}
