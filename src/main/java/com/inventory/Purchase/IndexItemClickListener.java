/*
 * Grid item click handler: it stores the tapped index in indexPage.selectedIndex and logs it
 * one-based, then opens that item through IndexPage.openGridItem.
 */
package com.inventory.Purchase;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

final class IndexItemClickListener implements AdapterView.OnItemClickListener {
    final IndexPage indexPage;

    IndexItemClickListener(final IndexPage indexPage) {
        this.indexPage = indexPage;
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view, final int index, final long id) {
        // The field is set before openGridItem runs, and that call is passed this same field.
        this.indexPage.selectedIndex = index;
        Log.i("aa", String.valueOf(index + 1));
        IndexPage.openGridItem(this.indexPage, this.indexPage.selectedIndex);
    }
}
