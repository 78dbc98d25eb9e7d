/*
 * Click listener that hands any tap to AddOrder.printOrder for the AddOrder screen it was built
 * with.
 */
package com.inventory.Purchase;

import android.view.View;

final class PrintClickListener implements View.OnClickListener {

    final AddOrder addOrder;

    PrintClickListener(AddOrder activity) {
        this.addOrder = activity;
    }

    @Override
    public final void onClick(View v) {
        AddOrder.printOrder(addOrder);
    }
}
