package com.selmebex.BaseData;

import android.content.DialogInterface;

/**
 * Button handler that does nothing; the dialog closes by default.
 */
final class WarehouseSaveCancelListener implements DialogInterface.OnClickListener {
    final Warehouse owner;

    WarehouseSaveCancelListener(Warehouse activity) {
        this.owner = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
