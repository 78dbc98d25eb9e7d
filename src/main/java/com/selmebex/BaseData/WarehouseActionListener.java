package com.selmebex.BaseData;

import android.view.View;

/**
 * Hands the click to Warehouse.search.
 */
final class WarehouseActionListener implements View.OnClickListener {
    final Warehouse owner;

    WarehouseActionListener(Warehouse activity) {
        this.owner = activity;
    }

    @Override
    public void onClick(View v) {
        Warehouse.search(owner);
    }
}
