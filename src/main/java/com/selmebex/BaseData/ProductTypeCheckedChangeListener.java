/*
 * Handles a choice in the product type screen's radio group, where each of four buttons selects a
 * category: product, color, size or cost. For the chosen category it stores the name in belong,
 * stores the matching filter fragment in whereClause and reloads the list with it. The save and
 * delete handlers later read belong, so they act on the same category.
 */
package com.selmebex.BaseData;

import android.util.Log;
import android.widget.RadioGroup;

import com.welverex.invoice.R;

final class ProductTypeCheckedChangeListener implements
		android.widget.RadioGroup.OnCheckedChangeListener {

	ProductTypeCheckedChangeListener(ProductType producttype) {
		super();
		productType = producttype;
	}

	@Override
	public final void onCheckedChanged(RadioGroup radiogroup, int checkedId) {
		Log.d("checkedId", String.valueOf(checkedId));
		// Events from any other radio group are ignored, and an unknown checked id leaves belong,
		// whereClause and the list unchanged.
		if (radiogroup == productType.radioGroup) {
			if (checkedId == R.id.button_one) {
				productType.belong = "product";
				productType.whereClause = " and belong='product'";
				productType.refreshList(productType.whereClause);
			} else if (checkedId == R.id.button_two) {
				productType.belong = "color";
				productType.whereClause = " and belong='color'";
				productType.refreshList(productType.whereClause);
			} else if (checkedId == R.id.button_three) {
				productType.belong = "size";
				productType.whereClause = " and belong='size'";
				productType.refreshList(productType.whereClause);
			} else if (checkedId == R.id.button_four) {
				productType.belong = "cost";
				productType.whereClause = " and belong='cost'";
				productType.refreshList(productType.whereClause);
			}
		}
	}

	final ProductType productType;
}
