/*
 * Touch handler that recomputes the AddOrder total through AddOrder.calculateTotal when the finger
 * lifts. Returning false leaves the touch for the view's normal handling.
 */
package com.inventory.Purchase;

import android.view.MotionEvent;
import android.view.View;

final class AddOrderTotalTouchListener implements View.OnTouchListener {

    final AddOrder addOrder;

    AddOrderTotalTouchListener(AddOrder activity) {
        this.addOrder=activity;        
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_UP) {
            AddOrder.calculateTotal(addOrder);
        }
        return false;
    }
}
