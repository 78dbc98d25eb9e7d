package eu.janmuller.android.simplecropimage;

import android.graphics.Bitmap;

final class k
implements Runnable
{

	@Override
	public final void run() {
	  CropImage.access$6400(b, a);
		
	}
    k(CropImage cropImage, Bitmap bitmap1)
    {
        super();
        this.b = cropImage;
        a = bitmap1;
    }

    final CropImage b;
    final Bitmap a;
}
