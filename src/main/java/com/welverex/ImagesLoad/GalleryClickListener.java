package com.welverex.ImagesLoad;

import android.view.View;

/**
 * Picks a photo from the gallery through the activity.
 */
final class GalleryClickListener implements View.OnClickListener {
	final CropImageActivity activity;
	GalleryClickListener(CropImageActivity activity) {
		this.activity=activity;
	}

	@Override
	public final void onClick(View v) {
		// Any CropImageActivity works here, TakePhotoActivity included.
		activity.pickImage();
	}
}
