/*
 * Dialog button handler for IndexPage whose onClick does nothing; the stored page reference is
 * unused here.
 */
package com.inventory.Purchase;

import android.content.DialogInterface;

final class IndexDialogNoopListener implements DialogInterface.OnClickListener {
    final IndexPage indexPage;

    IndexDialogNoopListener(final IndexPage indexPage) {
        this.indexPage = indexPage;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int id) {
        //do nothing.
    }
}
