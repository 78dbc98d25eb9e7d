/*
 * Deletes the product type chosen in the edit dialog. It removes rows whose typename matches
 * selectedName within the current belong category, reloads the list under that category's filter,
 * closes the dialog and clears selectedName.
 */
package com.selmebex.BaseData;

import android.app.Dialog;
import android.database.DatabaseUtils;
import android.view.View;

import com.welverex.database.InvoicingDatabase;

final class ProductTypeDeleteClickListener implements
		android.view.View.OnClickListener {

	ProductTypeDeleteClickListener(ProductType producttype, Dialog dialog) {
		super();
		productType = producttype;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		// The test compares references, so it passes for the "edit" literal that the item click
		// listener stores. In any other case the click does nothing and the dialog stays open.
		if (productType.mode == "edit") {
			InvoicingDatabase.executeSql((new StringBuilder(
					"delete from producttype where typename="))
					.append(DatabaseUtils.sqlEscapeString(productType.selectedName)).append(
							" " + " and belong='" + productType.belong + "'")
					.toString());
			productType.whereClause = " and belong='" + productType.belong + "'";
			productType.refreshList(productType.whereClause);
			dialog.dismiss();
			productType.selectedName = "";
		}
	}

	final Dialog dialog;
	final ProductType productType;
}
