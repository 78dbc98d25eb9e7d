/*
 * Click handler that passes a view click to Warehouse.add on the activity given to its
 * constructor.
 */
package com.selmebex.BaseData;

import android.view.View;

final class WarehouseAddListener implements View.OnClickListener {
    final Warehouse owner;

    WarehouseAddListener(Warehouse activity) {
        this.owner = activity;
    }

    @Override
    public void onClick(View v) {
        owner.add();
    }
}
