/*
 * Item click handler for the BuyProduct list with an empty onItemClick, so row taps do nothing of
 * their own.
 */
package com.inventory.Purchase;

import android.view.View;
import android.widget.AdapterView;

final class NoopItemClickListener implements AdapterView.OnItemClickListener {
    final BuyProduct customerBuy;

    NoopItemClickListener(final BuyProduct customerBuy) {
        this.customerBuy = customerBuy;
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // do nothing.
    }
}
