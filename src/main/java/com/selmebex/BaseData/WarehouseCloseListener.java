/*
 * Click listener that closes the Warehouse activity it was built with by calling its finish
 * method.
 */
package com.selmebex.BaseData;

import android.view.View;

final class WarehouseCloseListener implements View.OnClickListener {
    final Warehouse owner;

    WarehouseCloseListener(Warehouse activity) {
        this.owner = activity;
    }

    @Override
    public void onClick(View v) {
        owner.finish();
    }
}
