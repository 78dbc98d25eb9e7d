/*
 * Handles the YES button of the delete prompt: it takes the long-pressed row position from the
 * context menu info and reads that row's "id" entry from the product list as an int.
 */
package com.inventory.Purchase;

import android.content.DialogInterface;
import android.widget.AdapterView;

import java.util.HashMap;

final class BuyProductDeleteConfirmListener implements DialogInterface.OnClickListener {
    final AdapterView.AdapterContextMenuInfo info;
    final ItemContextMenuListener menuListener;

    BuyProductDeleteConfirmListener(final ItemContextMenuListener menuListener, final AdapterView.AdapterContextMenuInfo info) {
        this.menuListener = menuListener;
        this.info = info;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        final int index = this.info.position;
        // Each products entry must be a HashMap whose "id" value prints as a decimal integer, or
        // the cast or the parse throws.
        final int i = (Integer.valueOf(((HashMap<String, Object>) this.menuListener.product.products
                .get(index)).get("id").toString())).intValue();
    }
}
