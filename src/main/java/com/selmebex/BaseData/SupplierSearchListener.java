/*
 * Click handler that gives the static search routine of Supplier the activity it was built with,
 * keeping no other state.
 */
package com.selmebex.BaseData;

import android.view.View;

/**
 * Hands the click to Supplier.search.
 */
final class SupplierSearchListener implements View.OnClickListener {
    final Supplier owner;

    SupplierSearchListener(Supplier activity) {
        this.owner = activity;
    }

    @Override
    public void onClick(View v) {
        Supplier.search(owner);
    }
}
