/*
 * Click listener that hands any tap on its view to AddOrder.addOrderDetail for the AddOrder screen
 * it was built with.
 */
package com.inventory.Purchase;

import android.view.View;

final class AddDetailClickListener implements View.OnClickListener {

    final AddOrder addOrder;

    AddDetailClickListener(AddOrder activity) {
        this.addOrder = activity;
    }

    @Override
    public final void onClick(View v) {
        AddOrder.addOrderDetail(addOrder);
    }
}
