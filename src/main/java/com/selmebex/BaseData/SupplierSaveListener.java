/*
 * Checks and saves a supplier or customer record from the dialog form. All four fields go through
 * Supplier.sanitizeInput, and an empty name stops the save with a toast. In edit mode the row at
 * owner.editId is updated. Otherwise a new row tagged with owner.belong is inserted, unless one
 * with the same name and belong already exists. Each successful write resets owner.filter to the
 * current belong clause and reloads the list.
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

final class SupplierSaveListener implements View.OnClickListener {
    final Supplier owner;
    final EditText nameInput;
    final EditText addressInput;
    final EditText phoneInput;
    final EditText remarkInput;
    final Dialog dialog;

    SupplierSaveListener(Supplier activity, EditText nameInput, EditText addressInput, EditText phoneInput, EditText remarkInput, Dialog dialog) {
        this.owner = activity;
        this.nameInput = nameInput;
        this.addressInput = addressInput;
        this.phoneInput = phoneInput;
        this.remarkInput = remarkInput;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String name = Supplier.sanitizeInput(nameInput.getText().toString());
        String address = Supplier.sanitizeInput(addressInput.getText().toString());
        String phone = Supplier.sanitizeInput(phoneInput.getText().toString());
        String remark = Supplier.sanitizeInput(remarkInput.getText().toString());

        Log.i("name,address,phone,remark:", name + "," + address + "," + phone+","+remark);

        // Only the name is required; address, phone and remark may be empty strings.
        if (name.length() == 0) {
            Toast.makeText(owner.getApplicationContext(), "Please input Username", Toast.LENGTH_LONG).show();
            return;
        }

        // The dialog is dismissed only after the name check passes, so a missing name leaves the
        // form open.
        dialog.dismiss();
        Log.i("AlertDialog", "TextEntry 1 Entered " + nameInput.getText().toString());

        // The update does not touch belong, so editing never moves a record between supplier and
        // customer.
        if (owner.mode == "edit") {
            String sql = "update supplier set Name=" + DatabaseUtils.sqlEscapeString(name) +
                    ", address=" + DatabaseUtils.sqlEscapeString(address) +
                    ", phone=" + DatabaseUtils.sqlEscapeString(phone) +
                    ", remarks=" + DatabaseUtils.sqlEscapeString(remark) +
                    " where id=" + owner.editId;
            InvoicingDatabase.executeSql(sql);
            owner.filter = " and belong='" + owner.belong + "'";
            owner.loadList(owner.filter);
            // Clears the comma-joined row text that SupplierItemClickListener stored when the row
            // was tapped.
            owner.extraFields = "";
        } else {
            // Duplicates are scoped by belong, so the same name can exist once as a supplier and
            // once as a customer.
            Cursor crs = InvoicingDatabase.queryCursor(
                    "select count(*) as num from supplier where name=? and belong=?",
                    new String[]{name, owner.belong}
            );
            int count = 0;
            // count(*) returns a single row; this guard keeps count at 0 if the cursor is empty.
            if (crs.getCount() > 0) {
                crs.moveToFirst();
                count = crs.getInt(0);
            }
            if (count == 0) {
                String sql = "insert into supplier (name,address,phone,remarks,belong) values ("
                        + DatabaseUtils.sqlEscapeString(name) + ","
                        + DatabaseUtils.sqlEscapeString(address) + ","
                        + DatabaseUtils.sqlEscapeString(phone) + ","
                        + DatabaseUtils.sqlEscapeString(remark) + ","
                        + DatabaseUtils.sqlEscapeString(owner.belong) + ")";
                InvoicingDatabase.executeSql(sql);
                // Gives every row whose serverid is null or 0 its local id as serverid, which
                // includes the row just inserted.
                InvoicingDatabase.executeSql("update supplier set serverid=id where serverid is null or serverid=0");
                // Example: with belong set to "customer", the filter becomes " and
                // belong='customer'".
                owner.filter = " and belong='" + owner.belong + "'";
                owner.loadList(owner.filter);
            } else {
                Toast.makeText(owner.getApplicationContext(), "NameExiste", Toast.LENGTH_LONG).show();
            }
            // The count cursor is closed on both the insert and the duplicate branch.
            crs.close();
        }
    }
}
