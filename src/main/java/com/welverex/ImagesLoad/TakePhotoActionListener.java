/*
 * Click handler that passes every click to takePhoto on the TakePhotoActivity it holds.
 */
package com.welverex.ImagesLoad;

import android.view.View;

final class TakePhotoActionListener implements View.OnClickListener {
	final TakePhotoActivity activity;
	TakePhotoActionListener(TakePhotoActivity activity) {
		this.activity=activity;
	}

	@Override
	public final void onClick(View v) {
		activity.takePhoto();
	}
}
