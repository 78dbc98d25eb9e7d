/*
 * Handles a tap on a product type row. It copies the row's typeName into selectedName, sets the
 * screen's mode to edit and opens the screen's dialog, whose save and delete handlers then read
 * mode and selectedName.
 */
package com.selmebex.BaseData;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

final class ProductTypeItemClickListener implements AdapterView.OnItemClickListener {

	ProductTypeItemClickListener(ProductType producttype) {
		super();
		productType = producttype;
	}

	@Override
	public final void onItemClick(AdapterView adapterview, View view, int position,
			long id) {
		HashMap map = (HashMap) productType.typeListView
				.getItemAtPosition(position);
		productType.mode = "edit";
		productType.selectedName = (String) map.get("typeName");
		productType.showDialog();
	}

	final ProductType productType;
}
