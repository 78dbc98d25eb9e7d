/*
 * Click handler that closes the TakePhotoActivity it was built with by calling finish.
 */
package com.welverex.ImagesLoad;

import android.view.View;

final class TakePhotoFinishListener implements View.OnClickListener {
	final TakePhotoActivity activity;
	TakePhotoFinishListener(TakePhotoActivity activity) {
		this.activity=activity;
	}

	@Override
	public final void onClick(View v) {        
		activity.finish();
	}
}
