/*
 * IndexPage dialog button handler with no body, so choosing it triggers no app action of its own.
 */
package com.inventory.Purchase;

import android.content.DialogInterface;

final class IndexDialogNoopListenerTwo implements DialogInterface.OnClickListener {
    final IndexPage indexPage;

    IndexDialogNoopListenerTwo(final IndexPage indexPage) {
        this.indexPage = indexPage;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int id) {
        //do nothing.
    }
}
