/*
 * Click listener that calls delete on the AddOrder screen it was built with, whichever view is
 * tapped.
 */
package com.inventory.Purchase;

import android.view.View;

final class DeleteClickListener implements View.OnClickListener {

    final AddOrder addOrder;

    DeleteClickListener(AddOrder activity) {
        this.addOrder = activity;
    }

    @Override
    public final void onClick(View v) {
        addOrder.delete();
    }
}
