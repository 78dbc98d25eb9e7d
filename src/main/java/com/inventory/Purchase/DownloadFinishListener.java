package com.inventory.Purchase;

import android.view.View;

final class DownloadFinishListener implements View.OnClickListener {
    final BackUp downloadAndInstall;

    DownloadFinishListener(BackUp downloadAndInstall) {
        this.downloadAndInstall = downloadAndInstall;
    }

    @Override
    public final void onClick(View v) {
        this.downloadAndInstall.finish();
    }
}
