package com.inventory.Purchase;

import android.content.DialogInterface;

final class DownloadCancelListener implements DialogInterface.OnClickListener {
    final BackUp backUp;

    DownloadCancelListener(BackUp backUp) {
        this.backUp = backUp;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
