/*
 * Saves the warehouse name typed in the dialog, identifying rows by name because no id is kept. An
 * empty field stops the save with a toast. Otherwise the dialog closes and the owner's mode
 * decides the write: edit mode renames the row whose name equals owner.selectedName, and any other
 * mode inserts the name if no row has it yet. Each successful write reloads the list with a
 * single-space filter.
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

final class WarehouseSaveListener implements View.OnClickListener {
    final Warehouse owner;
    final EditText nameInput;
    final Dialog dialog;

    WarehouseSaveListener(Warehouse activity, EditText nameInput, Dialog dialog) {
        this.owner = activity;
        this.nameInput = nameInput;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The emptiness test runs on the raw text before sanitizeInput, unlike the supplier and
        // user forms, which test the cleaned value.
        if (nameInput.getText().toString().length() == 0) {
            Toast.makeText(owner.getApplicationContext(), "Please input Username", Toast.LENGTH_LONG).show();
            return;
        }

        dialog.dismiss();
        Log.i("AlertDialog", "TextEntry 1 Entered " + nameInput.getText().toString());

        if (owner.mode == "edit") {
            // The same raw text is read and passed through sanitizeInput again at each use, here
            // and in the count query and insert below.
            String sql = "update warehouse set warehouseName=" + DatabaseUtils.sqlEscapeString(Warehouse.sanitizeInput(nameInput.getText().toString())) +
                    " where warehouseName=" + DatabaseUtils.sqlEscapeString(owner.selectedName) + " ";
            InvoicingDatabase.executeSql(sql);
            owner.filter = " ";
            owner.loadList(owner.filter);
            // Clears the name the form was opened with once the rename has been written.
            owner.selectedName = "";
        } else {
            // Uniqueness is checked on the sanitized name across all warehouses.
            Cursor crs = InvoicingDatabase.queryCursor(
                    "select count(*) as num from warehouse where warehouseName=? ",
                    new String[]{Warehouse.sanitizeInput(nameInput.getText().toString())}
            );
            int count = 0;
            // count(*) returns a single row; this guard keeps count at 0 if the cursor is empty.
            if (crs.getCount() > 0) {
                crs.moveToFirst();
                count = crs.getInt(0);
            }
            if (count == 0) {
                String sql = "insert into warehouse (warehouseName) values ("
                        + DatabaseUtils.sqlEscapeString(Warehouse.sanitizeInput(nameInput.getText().toString())) + ")";
                InvoicingDatabase.executeSql(sql);
                // Gives every row whose serverid is null or 0 its local id as serverid, which
                // includes the row just inserted.
                InvoicingDatabase.executeSql("update warehouse set serverid=id where serverid is null or serverid=0");
                owner.filter = " ";
                owner.loadList(owner.filter);
            } else {
                Toast.makeText(owner.getApplicationContext(), "Warehouse Name Existe", Toast.LENGTH_LONG).show();
            }
        }
    }
}
