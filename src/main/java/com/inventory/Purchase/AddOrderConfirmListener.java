/*
 * Dialog button handler for AddOrder. Only the positive button calls AddOrder.deleteOrder on the
 * stored activity, and any other button does nothing here.
 */
package com.inventory.Purchase;

import android.content.DialogInterface;

final class AddOrderConfirmListener implements DialogInterface.OnClickListener {

    final AddOrder addOrder;

    AddOrderConfirmListener(AddOrder activity) {
        this.addOrder=activity;        
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        if (which == DialogInterface.BUTTON_POSITIVE) {
            AddOrder.deleteOrder(addOrder);
        }
    }
}
