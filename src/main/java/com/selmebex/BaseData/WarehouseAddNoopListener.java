/*
 * Dialog button handler for Warehouse with an empty onClick, so its button triggers no action of
 * its own.
 */
package com.selmebex.BaseData;

import android.content.DialogInterface;

final class WarehouseAddNoopListener implements DialogInterface.OnClickListener {
    final Warehouse owner;

    WarehouseAddNoopListener(Warehouse activity) {
        this.owner = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
