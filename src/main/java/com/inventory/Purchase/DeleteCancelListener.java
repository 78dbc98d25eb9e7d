/*
 * NO button of the delete prompt; onClick is empty, so pressing it runs no app code and only the
 * dialog's own button handling applies.
 */
package com.inventory.Purchase;

import android.content.DialogInterface;

final class DeleteCancelListener implements DialogInterface.OnClickListener {
    final ItemContextMenuListener menuListener;

    DeleteCancelListener(final ItemContextMenuListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
    }
}
