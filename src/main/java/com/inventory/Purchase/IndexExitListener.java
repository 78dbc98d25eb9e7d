/*
 * Dialog button handler that finishes IndexPage, so this button closes the whole index screen, not
 * just the dialog.
 */
package com.inventory.Purchase;

import android.content.DialogInterface;

final class IndexExitListener implements DialogInterface.OnClickListener {
    final IndexPage indexPage;

    IndexExitListener(final IndexPage indexPage) {
        this.indexPage = indexPage;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int id) {
        this.indexPage.finish();
    }
}
