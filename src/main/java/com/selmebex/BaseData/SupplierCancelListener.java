package com.selmebex.BaseData;

import android.view.View;

/**
 * Closes the supplier screen.
 */
final class SupplierCancelListener implements View.OnClickListener {
    final Supplier owner;

    SupplierCancelListener(Supplier activity) {
        this.owner = activity;
    }

    @Override
    public void onClick(View v) {
        owner.finish();
    }
}
