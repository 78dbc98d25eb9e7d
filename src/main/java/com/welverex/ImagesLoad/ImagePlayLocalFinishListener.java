/*
 * Click handler that closes the ImagePlayLocalActivity it holds by calling finish on every click.
 */
package com.welverex.ImagesLoad;

import android.view.View;

final class ImagePlayLocalFinishListener implements View.OnClickListener {
	final ImagePlayLocalActivity activity;
	ImagePlayLocalFinishListener(ImagePlayLocalActivity activity) {
		this.activity=activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}	
}
