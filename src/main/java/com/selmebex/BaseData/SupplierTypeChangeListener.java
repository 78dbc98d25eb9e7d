/*
 * Switches the Supplier screen between supplier and customer records when its category radio group
 * changes. Button one sets belong to "supplier" and button two sets it to "customer". Each choice
 * also rebuilds the filter clause and reloads the list. Events from any other group or button id
 * are ignored.
 */
package com.selmebex.BaseData;

import android.util.Log;
import android.widget.RadioGroup;

import com.welverex.invoice.R;

final class SupplierTypeChangeListener implements RadioGroup.OnCheckedChangeListener {
    final Supplier owner;

    SupplierTypeChangeListener(Supplier activity) {
        this.owner = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        Log.d("checkedId", String.valueOf(checkedId));
        if (group == owner.categoryGroup) {
            if (checkedId == R.id.button_one) {
                owner.belong = "supplier";
                owner.filter = " and belong='supplier'";
                owner.loadList(owner.filter);
            } else if (checkedId == R.id.button_two) {
                owner.belong = "customer";
                owner.filter = " and belong='customer'";
                owner.loadList(owner.filter);
            }
        }
    }
}
