/*
 * Dialog button handler that cancels the dialog it belongs to; the IndexPage it holds is not used
 * by onClick.
 */
package com.inventory.Purchase;

import android.content.DialogInterface;

final class IndexDialogCancelListener implements DialogInterface.OnClickListener {
    final IndexPage indexPage;

    IndexDialogCancelListener(final IndexPage indexPage) {
        this.indexPage = indexPage;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int id) {
        dialog.cancel();
    }
}
