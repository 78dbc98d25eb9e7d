/*
 * IndexPage dialog button handler with an empty body, leaving any closing of the dialog to the
 * dialog itself.
 */
package com.inventory.Purchase;

import android.content.DialogInterface;

final class IndexDialogIgnoreListenerTwo implements DialogInterface.OnClickListener {
    final IndexPage indexPage;

    IndexDialogIgnoreListenerTwo(final IndexPage indexPage) {
        this.indexPage = indexPage;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int id) {
        // do nothing.
    }
}
