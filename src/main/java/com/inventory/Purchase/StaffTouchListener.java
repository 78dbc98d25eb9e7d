package com.inventory.Purchase;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.selmebex.BaseData.UserList;

/**
 * Touching the staff field picks a staff member from UserList; the result comes back as "Id" and "name".
 */
final class StaffTouchListener implements View.OnTouchListener {

    final AddOrder addOrder;

    StaffTouchListener(AddOrder activity) {
        this.addOrder = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Staff and supplier picks both use request code 1, so requestType tells AddOrder
            // which pick the result belongs to.
            addOrder.requestType = "ChoseStaff";
            Intent intent = new Intent(addOrder, UserList.class);
            Bundle bundle = new Bundle();
            bundle.putString("mode", "select");
            intent.putExtras(bundle);
            addOrder.startActivityForResult(intent, 1);
        }
        // Returning true consumes the touch, so the field's own touch handling does not run.
        return true;
    }
}
