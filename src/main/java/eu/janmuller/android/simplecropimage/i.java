package eu.janmuller.android.simplecropimage;

import android.graphics.Bitmap;

import java.util.concurrent.CountDownLatch;

final class i
        implements Runnable
{

    @Override
    public final void run()
    {
        CountDownLatch latch = new CountDownLatch(1);
        Bitmap bitmap = a.r;
        a.j.post(new j( this, bitmap, latch ));
        try {
            latch.await();
        } catch( InterruptedException e ) {
            throw new RuntimeException(e);
        }
        a.e_3.run();
    }


    i(CropImage cropImage)
    {
        this.a = cropImage;
    }

    final CropImage a;
}
