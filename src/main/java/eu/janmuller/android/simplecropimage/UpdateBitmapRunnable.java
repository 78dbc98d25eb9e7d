/*
 * Swaps a new bitmap into the crop activity's image view, recentres the view when its scale is
 * exactly 1, and then counts down a latch so that a thread waiting on it can go on.
 */
package eu.janmuller.android.simplecropimage;

import android.graphics.Bitmap;

import java.util.concurrent.CountDownLatch;

final class UpdateBitmapRunnable
implements Runnable
{

	@Override
	public final void run() {
        if ( bitmap != starter.activity.bitmap && bitmap != null ) {
            starter.activity.imageView.setImageBitmapResetBase( bitmap );
            // The old bitmap is recycled only after the view has been given the new one.
            starter.activity.bitmap.recycle();
            starter.activity.bitmap = bitmap;
        }
        if ( starter.activity.imageView.getScale() == 1.0F ) {
            starter.activity.imageView.center();
        }
        latch.countDown();
		
	}

    UpdateBitmapRunnable(StartFaceDetectionRunnable starter, Bitmap bitmap, CountDownLatch latch)
    {
        super();
        this.starter = starter;
        this.bitmap = bitmap;
        this.latch = latch;
    }

    final StartFaceDetectionRunnable starter;
    final Bitmap bitmap;
    final CountDownLatch latch;
}
