/*
 * Checks and saves a user record from the dialog form. All four fields go through
 * UserList.sanitizeInput, and an empty name stops the save with a toast. In edit mode the row at
 * owner.editId is updated. Otherwise a new row is inserted unless the username is already taken.
 * Each successful write clears owner.filter and reloads the full list.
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

final class UserListSaveListener implements View.OnClickListener {
    final UserList owner;
    final EditText nameInput;
    final EditText addressInput;
    final EditText phoneInput;
    final EditText remarkInput;
    final Dialog dialog;

    UserListSaveListener(UserList activity, EditText nameInput, EditText addressInput, EditText phoneInput, EditText remarkInput, Dialog dialog) {
        this.owner = activity;
        this.nameInput = nameInput;
        this.addressInput = addressInput;
        this.phoneInput = phoneInput;
        this.remarkInput = remarkInput;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String name = UserList.sanitizeInput(nameInput.getText().toString());
        String address = UserList.sanitizeInput(addressInput.getText().toString());
        String phone = UserList.sanitizeInput(phoneInput.getText().toString());
        String remark = UserList.sanitizeInput(remarkInput.getText().toString());

        Log.i("name,address,phone,remark:", name + "," + address + "," + phone+","+remark);
        Log.i("showformmmm","showformmmm4");

        // Only the name is required; address, phone and remark may be empty strings.
        if (name.length() == 0) {
            Toast.makeText(owner.getApplicationContext(), "Please input Username", Toast.LENGTH_LONG).show();
            return;
        }

        // The dialog is dismissed only after the name check passes, so a missing name leaves the
        // form open.
        dialog.dismiss();
        Log.i("AlertDialog", "TextEntry 1 Entered " + nameInput.getText().toString());

        // The name field is stored in the userName column here and in username on insert.
        if (owner.mode == "edit") {
            String sql = "update user set userName=" + DatabaseUtils.sqlEscapeString(name) +
                    ", address=" + DatabaseUtils.sqlEscapeString(address) +
                    ", phone=" + DatabaseUtils.sqlEscapeString(phone) +
                    ", remark=" + DatabaseUtils.sqlEscapeString(remark) +
                    " where id=" + owner.editId;
            InvoicingDatabase.executeSql(sql);
            owner.filter = "";
            owner.loadList(owner.filter);
            owner.extraFields = "";
        } else {
            // Uniqueness is checked on username alone across all users, with no further scoping.
            Cursor crs = InvoicingDatabase.queryCursor(
                    "select count(*) as num from user where username=?",
                    new String[]{name}
            );
            int count = 0;
            // count(*) returns a single row; this guard keeps count at 0 if the cursor is empty.
            if (crs.getCount() > 0) {
                crs.moveToFirst();
                count = crs.getInt(0);
            }
            if (count == 0) {
                String sql = "insert into user (username,address,phone,remark) values ("
                        + DatabaseUtils.sqlEscapeString(name) + ","
                        + DatabaseUtils.sqlEscapeString(address) + ","
                        + DatabaseUtils.sqlEscapeString(phone) + ","
                        + DatabaseUtils.sqlEscapeString(remark) + ")";
                InvoicingDatabase.executeSql(sql);
                // Gives every row whose serverid is null or 0 its local id as serverid, which
                // includes the new user.
                InvoicingDatabase.executeSql("update user set serverid=id where serverid is null or serverid=0");
                owner.filter = "";
                owner.loadList(owner.filter);
            } else {
                Toast.makeText(owner.getApplicationContext(), "NameExiste", Toast.LENGTH_LONG).show();
            }
            // The count cursor is closed on both the insert and the duplicate branch.
            crs.close();
        }
    }
}
