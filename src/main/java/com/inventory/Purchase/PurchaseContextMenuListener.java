/*
 * A long press on a purchase row adds no menu items; it opens a confirm dialog whose YES and NO
 * buttons go to the purchase delete and cancel listeners.
 */
package com.inventory.Purchase;

import android.app.AlertDialog;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;

import com.welverex.invoice.R;

final class PurchaseContextMenuListener implements
 
View.OnCreateContextMenuListener {

	final Purchase purchase;

	PurchaseContextMenuListener(Purchase purchase) {
		this.purchase = purchase;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		// The info carries the pressed adapter position into PurchaseDeleteClickListener.
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
		new AlertDialog.Builder(purchase)
		.setTitle("")
		.setIcon(android.R.drawable.ic_dialog_info)
		.setMessage(purchase.getString(R.string.Delete))
		.setPositiveButton("YES", new PurchaseDeleteClickListener(this,info))
		.setNegativeButton("NO", new PurchaseCancelClickListener(this))
		.show();
	}

}
