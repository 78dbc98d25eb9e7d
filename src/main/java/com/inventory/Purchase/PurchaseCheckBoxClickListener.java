/*
 * Passes a checkbox click in a purchase row to Purchase.setItemChecked, using the row position
 * fixed when PurchaseListAdapter bound the row.
 */
package com.inventory.Purchase;

import android.view.View;
import android.widget.CheckBox;

import com.welverex.invoice.R;

final class PurchaseCheckBoxClickListener implements View.OnClickListener {
	final PurchaseListAdapter adapter;
	final int position;
	PurchaseCheckBoxClickListener(PurchaseListAdapter adapter, int position){
		this.adapter = adapter;
		this.position = position;
	}
	@Override
	public void onClick(View v) {
		 CheckBox checkBox = (CheckBox)v.findViewById(R.id.checkboxItem);
		 Boolean checked = checkBox.isChecked();
	     adapter.purchase.setItemChecked(position,checked.booleanValue());
	}

}
