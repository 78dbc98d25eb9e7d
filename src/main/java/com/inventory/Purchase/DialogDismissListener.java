/*
 * Closes the given dialog and then asks IndexPage to show its register dialog, so one dialog
 * replaces the other in that order.
 */
package com.inventory.Purchase;

import android.app.Dialog;
import android.view.View;

final class DialogDismissListener implements View.OnClickListener {
    final Dialog dialog;
    final IndexPage indexPage;

    DialogDismissListener(final IndexPage indexPage, final Dialog dialog) {
        this.indexPage = indexPage;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view) {
        this.dialog.dismiss();
        this.indexPage.showRegisterDialog();
    }
}
