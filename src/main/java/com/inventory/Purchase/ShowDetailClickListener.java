package com.inventory.Purchase;

import android.view.View;

/**
 * Button listener that hands each press to AddOrder.showOrderDetail.
 */
final class ShowDetailClickListener implements View.OnClickListener {

    final AddOrder addOrder;

    ShowDetailClickListener(AddOrder activity) {
        this.addOrder = activity;
    }

    @Override
    public final void onClick(View v) {
        AddOrder.showOrderDetail(addOrder);
    }
}
