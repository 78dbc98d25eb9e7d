/*
 * Stores a product row's checkbox state: on click it reads the box and passes that state with the
 * row position to product.setItemChecked. The position is fixed when ProductAdapter builds the row
 * in getView.
 */
package com.inventory.Purchase;

import android.view.View;
import android.widget.CheckBox;

import com.welverex.invoice.R;

final class ProductCheckListener implements View.OnClickListener {
    final ProductAdapter adapter;
    final int position;

    ProductCheckListener(final ProductAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(final View v) {
        final CheckBox cb = (CheckBox) v.findViewById(R.id.checkboxItem);
        final Boolean checked = Boolean.valueOf(cb.isChecked());
        this.adapter.product.setItemChecked(this.position, checked);
    }
}
