/*
 * Touch handler for the AddOrder date field. When the finger lifts, it sets dateTarget to the
 * value AddOrderDateSetListener checks and opens dialog 999. Returning true consumes every touch.
 */
package com.inventory.Purchase;

import android.view.MotionEvent;
import android.view.View;

final class AddOrderDateTouchListener implements View.OnTouchListener {

    final AddOrder addOrder;

    AddOrderDateTouchListener(AddOrder activity) {
        this.addOrder=activity;        
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            addOrder.dateTarget = "purchseDate";

            addOrder.showDialog(999);
        }
        return true;
    }
}
