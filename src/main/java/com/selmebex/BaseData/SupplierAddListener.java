/*
 * Click handler that passes a view click to Supplier.add on the activity given to its constructor.
 */
package com.selmebex.BaseData;

import android.view.View;

final class SupplierAddListener implements View.OnClickListener {
    final Supplier owner;

    SupplierAddListener(Supplier activity) {
        this.owner = activity;
    }

    @Override
    public void onClick(View v) {
        owner.add();
    }
}
