/*
 * Click handler that passes every click to the delete method of the ImagePlayLocalActivity it
 * holds.
 */
package com.welverex.ImagesLoad;

import android.view.View;

final class ImagePlayLocalDeleteListener implements View.OnClickListener {
	final ImagePlayLocalActivity activity;
	ImagePlayLocalDeleteListener(ImagePlayLocalActivity activity) {
		this.activity=activity;
	}

	@Override
	public final void onClick(View v) {
		activity.delete();
	}	
}
