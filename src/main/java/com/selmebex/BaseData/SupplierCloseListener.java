/*
 * Click handler that closes the owning Supplier activity by calling its finish method.
 */
package com.selmebex.BaseData;

import android.view.View;

final class SupplierCloseListener implements View.OnClickListener {
    final Supplier owner;

    SupplierCloseListener(Supplier activity) {
        this.owner = activity;
    }

    @Override
    public void onClick(View v) {
        owner.finish();
    }
}
