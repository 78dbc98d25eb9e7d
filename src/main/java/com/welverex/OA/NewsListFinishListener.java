/*
 * Click handler that closes the NewsList activity by calling finish on every click of its view.
 */
package com.welverex.OA;

import android.view.View;

final class NewsListFinishListener implements View.OnClickListener {
    NewsListFinishListener(NewsList owner) {
        this.owner = owner;
    }
    final NewsList owner;

    @Override
    public final void onClick(View v) {
		owner.finish();
	}

}
