package eu.janmuller.android.simplecropimage;

import android.view.View;

final class RotateRightClickListener
implements android.view.View.OnClickListener
{

	@Override
	public final void onClick(View v) {
		 activity.bitmap = u.a(activity.bitmap, 90F);
         activity.imageView.a(
                 new t(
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
