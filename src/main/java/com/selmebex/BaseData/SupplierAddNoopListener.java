/*
 * Dialog button handler for Supplier with an empty onClick, so its button triggers no action of
 * its own.
 */
package com.selmebex.BaseData;

import android.content.DialogInterface;

final class SupplierAddNoopListener implements DialogInterface.OnClickListener {
    final Supplier owner;

    SupplierAddNoopListener(Supplier activity) {
        this.owner = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
