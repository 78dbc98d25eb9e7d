/*
 * On click, asks the system for an app that can pick an image from external media storage and
 * starts it for a result with request code 2. If no app can handle the pick request, a long toast
 * is shown instead.
 */
package com.welverex.ImagesLoad;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

final class PickPhotoListener implements View.OnClickListener {
	final TakePhotoActivity activity;
	PickPhotoListener(TakePhotoActivity activity) {
		this.activity=activity;
	}

	@Override
	public final void onClick(View v) {
		try {
			Intent intent=new Intent(Intent.ACTION_PICK,null);
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			activity.startActivityForResult(intent, 2);			
    	} catch (ActivityNotFoundException e)
		{
			Toast.makeText(activity,"photoPickerNotFound1111",Toast.LENGTH_LONG).show();
		}
	}
}
