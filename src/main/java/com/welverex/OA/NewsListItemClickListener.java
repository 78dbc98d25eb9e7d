package com.welverex.OA;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a row opens it through NewsList.showImage, using the adapter position arg2.
 */
final class NewsListItemClickListener implements AdapterView.OnItemClickListener {
    NewsListItemClickListener(NewsList owner) {
        this.owner = owner;
    }
    final NewsList owner;

    @Override
    public final void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		NewsList.showImage(owner, arg2);
	}
}
