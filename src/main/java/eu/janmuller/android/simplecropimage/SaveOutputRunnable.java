/*
 * Runnable that holds a crop activity and a bitmap so that CropImage.saveOutput can be called with
 * both later, on whichever thread runs it.
 */
package eu.janmuller.android.simplecropimage;

import android.graphics.Bitmap;

final class SaveOutputRunnable
implements Runnable
{

	@Override
	public final void run() {
	  CropImage.saveOutput(activity, bitmap);
		
	}
    SaveOutputRunnable(CropImage cropImage, Bitmap bitmap)
    {
        super();
        this.activity = cropImage;
        this.bitmap = bitmap;
    }

    final CropImage activity;
    final Bitmap bitmap;
}
