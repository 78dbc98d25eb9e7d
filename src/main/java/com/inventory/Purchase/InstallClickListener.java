/*
 * Install button of the download result alert; it hands off to backUp.installApk, and DownloadTask
 * adds this button only after a successful download.
 */
package com.inventory.Purchase;

import android.content.DialogInterface;

final class InstallClickListener implements DialogInterface.OnClickListener {
    final BackUp backUp;

    InstallClickListener(BackUp backUp) {
        this.backUp = backUp;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.backUp.installApk();
    }
}
