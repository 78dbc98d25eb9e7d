/*
 * Deletes the ProductTypeTwo row whose id is the screen's editId. It then reloads the list with an
 * empty filter, closes the dialog and clears extraFields.
 */
package com.selmebex.BaseData;

import android.app.Dialog;
import android.view.View;

import com.welverex.database.InvoicingDatabase;

final class ProductTypeTwoDeleteClickListener implements
		android.view.View.OnClickListener {

	final ProductTypeTwo productTypeTwo;
	final Dialog dialog;

	ProductTypeTwoDeleteClickListener(ProductTypeTwo producttypetwo,
			Dialog dialog) {
		super();
		productTypeTwo = producttypetwo;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		// The test passes for the "edit" literal stored by the item click listener. In any other
		// mode the row, list and dialog are left untouched.
		if (productTypeTwo.mode == "edit") {
			InvoicingDatabase.executeSql((new StringBuilder(
					"delete from ProductTypeTwo where id="))
					.append(productTypeTwo.editId).toString());
			productTypeTwo.filter = "";
			productTypeTwo.loadList(productTypeTwo.filter);
			dialog.dismiss();
			productTypeTwo.extraFields = "";
		}
	}
}
