/*
 * Holds the row widgets for BuyListAdapter and is stored as the row's tag, so recycled rows reuse
 * the name, price and image lookups.
 */
package com.inventory.Purchase;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
    public CheckBox checkBox;
    public ImageView imageView;
    public TextView nameView;
    public TextView priceView;
    final BuyListAdapter adapter;

    ViewHolder(final BuyListAdapter adapter) {
        this.adapter = adapter;
    }
}
