package com.welverex.ImagesLoad;

import android.view.View;

/**
 * Takes a photo with the camera through the activity.
 */
final class TakePictureClickListener implements View.OnClickListener {
	final CropImageActivity activity;
	TakePictureClickListener(CropImageActivity activity) {
		this.activity=activity;
	}

	@Override
	public final void onClick(View v) {
		// takePhoto in TakePhotoActivity reaches this same method.
		activity.takePicture();
	}
}
