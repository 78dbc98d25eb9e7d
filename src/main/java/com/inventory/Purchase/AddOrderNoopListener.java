/*
 * DialogInterface button handler built with an AddOrder. Its onClick body is empty, so that button
 * runs no code here.
 */
package com.inventory.Purchase;

import android.content.DialogInterface;

final class AddOrderNoopListener implements DialogInterface.OnClickListener {

    final AddOrder addOrder;

    AddOrderNoopListener(AddOrder activity) {
        this.addOrder=activity;        
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        
    }
}
