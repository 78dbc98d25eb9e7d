/*
 * Deletes the user row selected for editing, then reloads the unfiltered list, closes the dialog
 * and clears extraFields.
 */
package com.selmebex.BaseData;

import android.app.Dialog;
import android.view.View;

import com.welverex.database.InvoicingDatabase;

final class UserListDeleteListener implements View.OnClickListener {
    final UserList owner;
    final Dialog dialog;

    UserListDeleteListener(UserList activity, Dialog dialog) {
        this.owner = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Acts only in edit mode, where owner.editId holds the tapped row's id; otherwise the
        // dialog stays open.
        if (owner.mode == "edit") {
            InvoicingDatabase.executeSql("delete from user where id=" + owner.editId);
            owner.filter = "";
            owner.loadList(owner.filter);
            dialog.dismiss();
            owner.extraFields = "";
        }
    }
}
