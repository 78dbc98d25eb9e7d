/*
 * Posts an UpdateBitmapRunnable with the CropImage bitmap to the activity's handler, waits on a
 * one-count latch passed to it, then runs face detection. It must not run on the handler's own
 * thread, since the wait would block the posted task.
 */
package eu.janmuller.android.simplecropimage;

import java.util.concurrent.CountDownLatch;

final class StartFaceDetectionRunnable
        implements Runnable
{

    @Override
    public final void run()
    {
        CountDownLatch latch = new CountDownLatch(1);
        activity.handler.post(new UpdateBitmapRunnable( this, activity.bitmap, latch ));
        try {
            latch.await();
        } catch( InterruptedException e ) {
            throw new RuntimeException(e);
        }
        activity.runFaceDetection.run();
    }


    StartFaceDetectionRunnable(CropImage cropImage)
    {
        this.activity = cropImage;
    }

    final CropImage activity;
}
