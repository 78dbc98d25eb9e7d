/*
 * When a warehouse row is tapped, it puts the owner in edit mode, records the row's typeName value
 * as selectedName and opens the form. The row's id is not used, because later saves and deletes
 * identify warehouses by name.
 */
package com.selmebex.BaseData;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

final class WarehouseItemClickListener implements AdapterView.OnItemClickListener {
    final Warehouse owner;

    WarehouseItemClickListener(Warehouse activity) {
        this.owner = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        HashMap row = (HashMap) owner.listView.getItemAtPosition(position);
        owner.mode = "edit";
        owner.selectedName = (String) row.get("typeName");
        owner.showForm();
    }
}
