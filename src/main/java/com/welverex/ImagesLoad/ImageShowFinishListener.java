/*
 * Click handler that closes the ImageShowActivity it was built with by calling its finish method.
 */
package com.welverex.ImagesLoad;

import android.view.View;

final class ImageShowFinishListener implements View.OnClickListener {
	final ImageShowActivity activity;
	ImageShowFinishListener(ImageShowActivity activity) {
		this.activity=activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}	
}
