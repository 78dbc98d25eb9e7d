package com.welverex.OA;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a row opens it through NewsList.showImage, using the adapter position.
 */
final class NewsListItemClickListener implements AdapterView.OnItemClickListener {
    NewsListItemClickListener(NewsList owner) {
        this.owner = owner;
    }
    final NewsList owner;

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		NewsList.showImage(owner, position);
	}
}
