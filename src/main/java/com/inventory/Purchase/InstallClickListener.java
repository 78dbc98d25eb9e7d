package com.inventory.Purchase;

import android.content.DialogInterface;

final class InstallClickListener implements DialogInterface.OnClickListener {
    final BackUp downloadAndInstall;

    InstallClickListener(BackUp downloadAndInstall) {
        this.downloadAndInstall = downloadAndInstall;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.downloadAndInstall.installApk();
    }
}
