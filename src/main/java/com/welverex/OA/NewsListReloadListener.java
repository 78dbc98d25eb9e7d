package com.welverex.OA;

import android.view.View;

/**
 * Search button handler; it calls the static NewsList.search with this list.
 */
final class NewsListReloadListener implements View.OnClickListener {
    NewsListReloadListener(NewsList owner) {
        this.owner = owner;
    }
    final NewsList owner;

    @Override
    public final void onClick(View v) {
        	NewsList.search(owner);
    }

}
