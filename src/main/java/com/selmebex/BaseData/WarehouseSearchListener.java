/*
 * Click handler that gives the static search routine of Warehouse the activity it was built with,
 * keeping no other state.
 */
package com.selmebex.BaseData;

import android.view.View;

/**
 * Hands the click to Warehouse.search.
 */
final class WarehouseSearchListener implements View.OnClickListener {
    final Warehouse owner;

    WarehouseSearchListener(Warehouse activity) {
        this.owner = activity;
    }

    @Override
    public void onClick(View v) {
        Warehouse.search(owner);
    }
}
