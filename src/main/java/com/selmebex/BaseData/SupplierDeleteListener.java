/*
 * Deletes the supplier row selected for editing. It then reloads the list filtered to the current
 * belong value, closes the dialog and clears the row text held in extraFields.
 */
package com.selmebex.BaseData;

import android.app.Dialog;
import android.view.View;

import com.welverex.database.InvoicingDatabase;

final class SupplierDeleteListener implements View.OnClickListener {
    final Supplier owner;
    final Dialog dialog;

    SupplierDeleteListener(Supplier activity, Dialog dialog) {
        this.owner = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Acts only in edit mode, where owner.editId holds the tapped row's id. In any other mode
        // the click does nothing and the dialog stays open.
        if (owner.mode == "edit") {
            InvoicingDatabase.executeSql("delete from supplier where id=" + owner.editId);
            owner.filter = " and belong='" + owner.belong + "'";
            owner.loadList(owner.filter);
            dialog.dismiss();
            owner.extraFields = "";
        }
    }
}
