/*
 * Handles YES in the purchase row dialog by finding the row at the pressed position in
 * purchase.items and reading its id.
 */
package com.inventory.Purchase;

import android.content.DialogInterface;
import android.widget.AdapterView;

import java.util.HashMap;

final class PurchaseDeleteClickListener implements DialogInterface.OnClickListener {

	final PurchaseContextMenuListener holder;
	final AdapterView.AdapterContextMenuInfo info;
	PurchaseDeleteClickListener(PurchaseContextMenuListener holder, AdapterView.AdapterContextMenuInfo info){
		this.holder = holder;
		this.info = info;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		int idx = info.position;
		HashMap<String,Object> fullObj = (HashMap<String,Object>)holder.purchase.items.get(idx);
		String selId =  fullObj.get("id").toString();	
		// Integer.valueOf throws NumberFormatException when the id is not a plain integer.
		int selIdInt = Integer.valueOf(selId).intValue();
		
	}

}
