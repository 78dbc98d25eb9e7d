/*
 * Button listener that dismisses the dialog it was built with; showMessageDialog passes the dialog
 * that owns the button.
 */
package com.welverex.util;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {

    private final AlertDialog dialog;

    DismissListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialog.dismiss();
    }
}
