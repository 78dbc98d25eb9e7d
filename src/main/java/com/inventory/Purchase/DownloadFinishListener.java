/*
 * Click handler that finishes the BackUp activity it holds, closing that screen.
 */
package com.inventory.Purchase;

import android.view.View;

final class DownloadFinishListener implements View.OnClickListener {
    final BackUp backUp;

    DownloadFinishListener(BackUp backUp) {
        this.backUp = backUp;
    }

    @Override
    public final void onClick(View v) {
        this.backUp.finish();
    }
}
