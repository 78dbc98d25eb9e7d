/*
 * Records a purchase row's checkbox click: it reads the box's current state and stores it for the
 * captured position through customerBuy.setItemChecked.
 */
package com.inventory.Purchase;

import android.view.View;
import android.widget.CheckBox;

import com.welverex.invoice.R;

final class BuyListCheckListener implements View.OnClickListener {
    final BuyListAdapter adapter;
    final int position;

    BuyListCheckListener(final BuyListAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(final View v) {
        // findViewById checks the clicked view itself first, and this listener is attached to the
        // checkboxItem box, so the lookup returns that box.
        final CheckBox cb = (CheckBox) v.findViewById(R.id.checkboxItem);
        final Boolean checked = Boolean.valueOf(cb.isChecked());
        this.adapter.customerBuy.setItemChecked(this.position, checked);
    }
}
