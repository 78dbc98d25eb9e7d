/*
 * Button handler that opens IndexPage's server URL dialog through the static showServerUrlDialog,
 * passing the held page.
 */
package com.inventory.Purchase;

import android.view.View;

final class IndexPageButtonListener implements View.OnClickListener {
    final IndexPage indexPage;

    IndexPageButtonListener(final IndexPage indexPage) {
        this.indexPage = indexPage;
    }

    @Override
    public final void onClick(final View v) {
        IndexPage.showServerUrlDialog(this.indexPage);
    }
}
