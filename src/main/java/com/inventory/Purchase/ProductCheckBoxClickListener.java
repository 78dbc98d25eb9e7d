/*
 * Passes a checkbox click in a product row to ProductListOld, recording the new checked state
 * under the row position captured at bind time.
 */
package com.inventory.Purchase;

import android.view.View;
import android.widget.CheckBox;

import com.welverex.invoice.R;

final class ProductCheckBoxClickListener implements View.OnClickListener {
	final ProductCheckableListAdapter adapter;
	final int position;
	ProductCheckBoxClickListener(ProductCheckableListAdapter adapter,int position){
		this.adapter = adapter;
		this.position = position;
	}
	@Override
	public void onClick(View v) {
		 // findViewById also matches the clicked view itself when it carries this id.
		 CheckBox checkBox = (CheckBox)v.findViewById(R.id.checkboxItem);
		 Boolean checked = checkBox.isChecked();
	     adapter.productList.setItemChecked(position,checked);
	}

}
