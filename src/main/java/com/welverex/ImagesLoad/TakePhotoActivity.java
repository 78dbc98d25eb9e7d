package com.welverex.ImagesLoad;

/**
 * Photo screen of the TakePhoto listeners; CropImageActivity does its job (take or pick a photo,
 * crop and save it), so it is that screen.
 */
public class TakePhotoActivity extends CropImageActivity {
	/**
	 * This goes the same way as the camera button, since both call takePicture.
	 */
	void takePhoto() {
		takePicture();
	}

	// The photo options (camera and gallery) are the buttons already on the screen.
	static void showPhotoOptions() {
	}
}
