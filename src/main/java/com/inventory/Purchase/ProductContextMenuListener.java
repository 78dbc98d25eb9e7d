/*
 * A long press on a product row adds no menu items; it opens a confirm dialog whose YES and NO
 * buttons go to the product delete and cancel listeners.
 */
package com.inventory.Purchase;

import android.app.AlertDialog;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;

import com.welverex.invoice.R;

final class ProductContextMenuListener implements
		View.OnCreateContextMenuListener {

	final ProductListOld productList;

	ProductContextMenuListener(ProductListOld productList) {
		this.productList = productList;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		// The cast holds for AdapterView rows, and the info carries the pressed position on to the
		// delete listener.
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
		
		new AlertDialog.Builder(productList)
		.setTitle("")
		.setIcon(android.R.drawable.ic_dialog_info)
		.setMessage(productList.getString(R.string.Delete))
		.setPositiveButton("YES", new ProductContextDeleteClickListener(this,info))
		.setNegativeButton("NO", new ProductContextCancelClickListener(this))
		.show();
	}

}
