package com.welverex.ImagesLoad;

import android.view.View;

/**
 * Saves the cropped photo through the activity.
 */
final class SaveClickListener implements View.OnClickListener {
	final CropImageActivity activity;
	SaveClickListener(CropImageActivity activity) {
		this.activity=activity;
	}

	@Override
	public final void onClick(View v) {
		// Where and how the crop is stored is decided in saveImage.
		activity.saveImage();
	}
}
