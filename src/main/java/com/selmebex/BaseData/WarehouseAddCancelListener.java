/*
 * Dialog button handler for Warehouse with an empty onClick, so its button triggers no action of
 * its own.
 */
package com.selmebex.BaseData;

import android.content.DialogInterface;

final class WarehouseAddCancelListener implements DialogInterface.OnClickListener {
    final Warehouse owner;

    WarehouseAddCancelListener(Warehouse activity) {
        this.owner = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
