/*
 * Dialog button handler that only cancels the dialog it was pressed in; onClick does not use the
 * stored BackUp.
 */
package com.inventory.Purchase;

import android.content.DialogInterface;

final class BackUpCancelListener implements DialogInterface.OnClickListener {
    final BackUp backUp;

    BackUpCancelListener(BackUp backUp) {
        this.backUp = backUp;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
