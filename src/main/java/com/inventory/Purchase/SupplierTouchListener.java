package com.inventory.Purchase;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.selmebex.BaseData.Supplier;

/**
 * Touching the supplier field picks a supplier (purchases) or customer (sales) from Supplier;
 * the result comes back as "Id" and "name".
 */
final class SupplierTouchListener implements View.OnTouchListener {

    final AddOrder addOrder;

    SupplierTouchListener(AddOrder activity) {
        this.addOrder = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Marks the coming result as a supplier pick, since staff picks share request code 1.
            addOrder.requestType = "ChoseSupplier";
            Intent intent = new Intent(addOrder, Supplier.class);
            Bundle bundle = new Bundle();
            bundle.putString("mode", "select");
            // An orderFlag of "1" or "2" lists suppliers. Any other value, null included, lists
            // customers.
            bundle.putString("belong", "1".equals(addOrder.orderFlag) || "2".equals(addOrder.orderFlag) ? "supplier" : "customer");
            intent.putExtras(bundle);
            addOrder.startActivityForResult(intent, 1);
        }
        // Returning true consumes the touch, so the field's own touch handling does not run.
        return true;
    }
}
