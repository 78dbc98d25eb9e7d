/*
 * Click handler that calls TakePhotoActivity's static showPhotoOptions method on every click.
 */
package com.welverex.ImagesLoad;

import android.view.View;

final class TakePhotoOptionListener implements View.OnClickListener {
	final TakePhotoActivity activity;
	TakePhotoOptionListener(TakePhotoActivity activity) {
		this.activity=activity;
	}

	@Override
	public final void onClick(View v) {
		TakePhotoActivity.showPhotoOptions();
	}
}
