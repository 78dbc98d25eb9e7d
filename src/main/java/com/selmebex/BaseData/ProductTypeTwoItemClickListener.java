/*
 * Handles a tap on a ProductTypeTwo row. It switches the screen to edit mode, stores the row's Id
 * as editId and its CategoryOne, CategoryTwo and Unit values as extraFields, then opens the
 * screen's dialog, which the delete handler acts on.
 */
package com.selmebex.BaseData;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

final class ProductTypeTwoItemClickListener implements AdapterView.OnItemClickListener {

	@Override
	public final void onItemClick(AdapterView adapterview, View view, int position,
			long id) {
		HashMap map = (HashMap) productTypeTwo.listView
				.getItemAtPosition(position);
		productTypeTwo.mode = "edit";
		// extraFields joins CategoryOne, CategoryTwo and Unit with commas, for example "A,B,pcs".
		productTypeTwo.editId = (String) map.get("Id");

		// A missing key becomes the text null inside the string, for example "A,null,pcs".
		productTypeTwo.extraFields = map.get("CategoryOne") + ","
				+ map.get("CategoryTwo") + ","
				+ map.get("Unit");
		Log.i("showText", productTypeTwo.extraFields);
		productTypeTwo.showDialog();
	}

	ProductTypeTwoItemClickListener(ProductTypeTwo producttypetwo) {
		super();
		productTypeTwo = producttypetwo;
	}

	final ProductTypeTwo productTypeTwo;
}
