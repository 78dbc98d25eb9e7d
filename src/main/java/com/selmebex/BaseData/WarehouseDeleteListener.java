/*
 * Deletes warehouse rows by name rather than by id, using owner.selectedName. It then reloads the
 * unfiltered list, closes the dialog and clears the selected name. It acts only in edit mode.
 */
package com.selmebex.BaseData;

import android.app.Dialog;
import android.database.DatabaseUtils;
import android.view.View;

import com.welverex.database.InvoicingDatabase;

final class WarehouseDeleteListener implements View.OnClickListener {
    final Warehouse owner;
    final Dialog dialog;

    WarehouseDeleteListener(Warehouse activity, Dialog dialog) {
        this.owner = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (owner.mode == "edit") {
            // Matching on name removes every row that has that name, not just one.
            InvoicingDatabase.executeSql("delete from warehouse where warehouseName=" + DatabaseUtils.sqlEscapeString(owner.selectedName) + "  ");
            owner.filter = "";
            owner.loadList(owner.filter);
            dialog.dismiss();
            owner.selectedName = "";
        }
    }
}
