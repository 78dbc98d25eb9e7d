package com.inventory.Purchase;

import android.content.DialogInterface;

final class DownloadCancelListener implements DialogInterface.OnClickListener {
    final BackUp downloadAndInstall;

    DownloadCancelListener(BackUp downloadAndInstall) {
        this.downloadAndInstall = downloadAndInstall;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
