/*
 * Click handler that forwards every click on its view to NewsList.add, ignoring which view fired.
 */
package com.welverex.OA;

import android.view.View;

final class NewsListAddListener implements View.OnClickListener {
    NewsListAddListener(NewsList owner) {
        this.owner = owner;
    }
    final NewsList owner;

    @Override
    public final void onClick(View v) {
        owner.add();
    }
}
