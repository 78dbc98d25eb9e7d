/*
 * Click handler that rotates the crop activity's bitmap by 90 degrees, stores the result back on
 * the activity, shows it in the image view and then reruns face detection.
 */
package eu.janmuller.android.simplecropimage;

import android.view.View;

final class RotateRightClickListener
implements android.view.View.OnClickListener
{

	@Override
	public final void onClick(View v) {
		 activity.bitmap = BitmapUtil.rotateImage(activity.bitmap, 90F);
         activity.imageView.setImageRotatedBitmap(
                 new RotatedBitmap(
                         activity.bitmap
                 ), true);
         activity.runFaceDetection.run();
		
	}
	
	
    RotateRightClickListener(CropImage cropImage)
    {
        super();
        this.activity = cropImage;
    }

   final CropImage activity;
}
