/*
 * Click handler that closes the ImagePlayActivity it was built with by calling its finish method.
 */
package com.welverex.ImagesLoad;

import android.view.View;

final class ImagePlayFinishListener implements View.OnClickListener {
	final ImagePlayActivity activity;
	ImagePlayFinishListener(ImagePlayActivity activity) {
		this.activity=activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}	
}
