package com.welverex.ImagesLoad;

import android.view.View;

/**
 * Closes the crop image activity on click.
 */
final class ReturnClickListener implements View.OnClickListener {
	final CropImageActivity activity;
	ReturnClickListener(CropImageActivity activity) {
		this.activity=activity;
	}

	@Override
	public final void onClick(View v) {
		// The activity closes without calling saveImage.
		activity.finish();
	}
}
