/*
 * Handles the YES button of the product delete dialog, using the row position taken from the
 * context menu info.
 */
package com.inventory.Purchase;

import android.content.DialogInterface;
import android.widget.AdapterView;

import java.util.HashMap;

final class ProductContextDeleteClickListener implements
		DialogInterface.OnClickListener {

	final ProductContextMenuListener holder;
	final AdapterView.AdapterContextMenuInfo info;
	ProductContextDeleteClickListener(ProductContextMenuListener holder, AdapterView.AdapterContextMenuInfo info){
		this.holder = holder;
		this.info = info;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The adapter position indexes straight into productList.products, so the list must show
		// that collection in the same order.
		int idx = info.position;
		HashMap<String,Object> fullObj = (HashMap<String,Object>)holder.productList.products.get(idx);
		String selId =  fullObj.get("id").toString();	
		// Integer.valueOf throws NumberFormatException when the id text is not a plain integer.
		int selIdInt = Integer.valueOf(selId).intValue();
	}

}
