/*
 * Checks and saves a second-level product type entered in a dialog. On click it turns the parent
 * spinner's selected text into an id through ServerIdLookup and sanitizes the name and unit
 * fields. If any of the three is missing, it shows a toast and stops. Once validation passes, the
 * dialog is closed and the owner's mode decides the write: edit mode updates the row at
 * owner.editId, and any other mode inserts a new row unless one already exists with the same name
 * and parent. Each successful write clears the owner's filter and reloads its list.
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
import com.welverex.database.ServerIdLookup;
import com.welverex.invoice.R;

final class ProductTypeTwoSaveListener implements View.OnClickListener {
    final ProductTypeTwo owner;
    final EditText nameInput;
    final EditText unitInput;
    final Dialog dialog;

    ProductTypeTwoSaveListener(ProductTypeTwo activity, EditText nameInput, EditText unitInput, Dialog dialog) {
        this.owner = activity;
        this.nameInput = nameInput;
        this.unitInput = unitInput;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Concatenating with an empty string turns a null selection into the text "null" instead
        // of throwing.
        String newText = "" + owner.parentSpinner.getSelectedItem();
        String pId = ServerIdLookup.findProductTypeServerId(newText, "product");

        String typeName = ProductTypeTwo.sanitize(nameInput.getText().toString());
        String unit = ProductTypeTwo.sanitize(unitInput.getText().toString());

        Log.i("showform","15");
        Log.i("typeone:",pId+","+typeName+","+unit);

        // 類別檢查
        if ("0".equals(pId) || "".equals(pId)) {
            // A parent id of "0" or the empty string counts as no category, so the save is refused
            // before the name and unit are checked.
            Toast.makeText(
                    owner.getApplicationContext(),
                    owner.getString(R.string.PleaseInput) + owner.getString(R.string.space) + owner.getString(R.string.CategoryOne),
                    Toast.LENGTH_LONG).show();
            return;
        }

        // The length test runs on the sanitized text, so it checks the cleaned value rather than
        // the raw field.
        if (typeName.length() == 0) {
            Toast.makeText(owner.getApplicationContext(), "Please input Name", Toast.LENGTH_LONG).show();
            return;
        }

        if (unit.length() == 0) {
            Toast.makeText(owner.getApplicationContext(), "Please input Unit", Toast.LENGTH_LONG).show();
            return;
        }

        // The dialog closes only after all three checks pass, so a rejected save leaves the form
        // open for the user to correct.
        dialog.dismiss();

        // In edit mode, pid and the row id are spliced into the SQL as bare values, while typeName
        // and unit are quoted with sqlEscapeString.
        if (owner.mode == "edit") {
            InvoicingDatabase.executeSql(
                    "update ProductTypeTwo set pid=" + pId +
                            " , typeName=" + DatabaseUtils.sqlEscapeString(typeName) +
                            ", unit=" + DatabaseUtils.sqlEscapeString(unit) +
                            " where id=" + owner.editId);
            owner.filter = "";
            owner.loadList(owner.filter);
            // extraFields is reset only on the edit path; the insert path leaves it unchanged.
            owner.extraFields = "";
        } else {
            Log.i("showform","151");
            // A row counts as a duplicate only if both typeName and pid match, so the same name
            // can appear under different parents.
            Cursor crs = InvoicingDatabase.queryCursor(
                    "select count(*) as num from ProductTypeTwo where typeName=? and pid=?",
                    new String[]{typeName, pId}
            );
            Log.i("showform",crs.getCount() + "-pp");
            int count = 0;
            // count(*) always yields one row; this guard keeps count at 0 if the cursor is somehow
            // empty.
            if (crs.getCount() > 0) {
                crs.moveToFirst();
                count = crs.getInt(0);
            }

            if (count == 0) {
                Log.i("showform","152");
                String sql = "insert into ProductTypeTwo (pid,typeName,unit) values ("
                        + pId + "," + DatabaseUtils.sqlEscapeString(typeName) + ","
                        + DatabaseUtils.sqlEscapeString(unit) + ")";

                Log.i("sql",sql);
                InvoicingDatabase.executeSql(sql);
                // Gives every row whose serverid is null or 0 its local id as serverid, which
                // includes the row just inserted.
                InvoicingDatabase.executeSql("update producttypetwo set serverid=id where serverid is null or serverid=0");

                owner.filter = "";
                owner.loadList(owner.filter);
            } else {
                Log.i("showform","153");
                Toast.makeText(owner.getApplicationContext(), "NameExiste", Toast.LENGTH_LONG).show();
            }
        }
        Log.i("showform","16");
    }
}
