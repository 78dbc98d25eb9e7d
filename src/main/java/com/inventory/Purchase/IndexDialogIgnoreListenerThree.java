/*
 * Another IndexPage dialog button handler whose onClick is empty; the held page is stored but
 * never read here.
 */
package com.inventory.Purchase;

import android.content.DialogInterface;

final class IndexDialogIgnoreListenerThree implements DialogInterface.OnClickListener {
    final IndexPage indexPage;

    IndexDialogIgnoreListenerThree(final IndexPage indexPage) {
        this.indexPage = indexPage;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int id) {
        // do nothing.
    }
}
