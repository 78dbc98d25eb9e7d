package com.inventory.Purchase;

import android.view.View;

final class DownloadFinishListener implements View.OnClickListener {
    final DownloadAndInstall downloadAndInstall;

    DownloadFinishListener(DownloadAndInstall downloadAndInstall) {
        this.downloadAndInstall = downloadAndInstall;
    }

    @Override
    public final void onClick(View arg0) {
        this.downloadAndInstall.finish();
    }
}
