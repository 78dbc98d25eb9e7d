/*
 * Click handler that passes the save action to saveAndReturn on the AddOrder it was built with.
 */
package com.inventory.Purchase;

import android.view.View;

final class AddOrderSaveListener implements View.OnClickListener {

    final AddOrder addOrder;

    AddOrderSaveListener(AddOrder activity) {
        this.addOrder=activity;        
    }

    @Override
    public final void onClick(View v) {
        addOrder.saveAndReturn();
    }
}
