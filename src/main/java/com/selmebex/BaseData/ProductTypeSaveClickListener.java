/*
 * Saves the name typed into the product type dialog. Empty input only shows a toast. Otherwise the
 * dialog closes. In edit mode the row named selectedName in the current belong category is
 * renamed. In add mode a count query looks for the name within that category, and the name is
 * inserted only when the count is zero. After a change the list is reloaded under the category
 * filter.
 */
package com.selmebex.BaseData;

import android.app.Dialog;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.welverex.database.InvoicingDatabase;

final class ProductTypeSaveClickListener implements
		android.view.View.OnClickListener {

	ProductTypeSaveClickListener(ProductType producttype, EditText nameInput,
			Dialog dialog) {
		super();
		productType = producttype;
		this.nameInput = nameInput;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		if (nameInput.getText().toString().length() != 0) {
			// The dialog closes before any database work, so a duplicate-name toast appears after
			// the dialog is already gone.
			dialog.dismiss();
			Log.i("AlertDialog", (new StringBuilder("TextEntry 1 Entered "))
					.append(nameInput.getText().toString()).toString());
			// The test compares references and passes for the "edit" literal stored by the item
			// click listener. Any other value takes the add path.
			if (productType.mode == "edit") {
				InvoicingDatabase.executeSql((new StringBuilder(
						"update producttype set typeName='"))
						.append(ProductType.escapeSql(nameInput.getText()
								.toString())).append(
								"' where typename=" + DatabaseUtils.sqlEscapeString(productType.selectedName)
										+ " and belong='" + productType.belong
										+ "'").toString());
				productType.whereClause = " and belong='" + productType.belong
						+ "'";
				productType.refreshList(productType.whereClause);
				productType.selectedName = "";
			} else {
				String strsql = "select count(*) as num from producttype where typename=? and belong=?";
				// The count query binds name and belong as parameters, while the insert below
				// builds its SQL text directly.
				Cursor cursor = InvoicingDatabase
						.queryCursor(
								strsql,
								new String[] {
										ProductType.escapeSql(nameInput.getText().toString()),productType.belong });
				int num = 0;
				// An empty cursor leaves num at 0, which counts as no existing row.
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					num = cursor.getInt(0);
				}
				
				// num is the number of rows with this name and belong value. For example, 1 means
				// the name already exists and leads to the toast, with nothing written.
				if (num == 0) {
					InvoicingDatabase.executeSql("insert into producttype (typename,belong) values ('"
							+ ProductType.escapeSql(nameInput.getText()
									.toString()) + "','" + productType.belong +"')");
					// Rows with a null or zero serverid get their own id copied into it, which
					// covers the new row when it has no serverid yet.
					InvoicingDatabase.executeSql("update producttype set serverid=id where serverid is null or serverid=0");
					productType.whereClause = " and belong='"
							+ productType.belong + "'";
					// ____ clear cursor and push set into ListView
					cursor.close();
					productType.refreshList(productType.whereClause);
				} else {

					Toast.makeText(productType.getApplicationContext(),
							"NameExiste", Toast.LENGTH_LONG).show();
				}
			}
		} else {
			// With an empty field nothing is saved and the dialog stays open.
			Toast.makeText(productType.getApplicationContext(),
					"Please input Username", Toast.LENGTH_LONG).show();

		}
	}

	final Dialog dialog;
	final EditText nameInput;
	final ProductType productType;
}
