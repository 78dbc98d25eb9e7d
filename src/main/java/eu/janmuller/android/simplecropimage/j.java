package eu.janmuller.android.simplecropimage;

import android.graphics.Bitmap;

import java.util.concurrent.CountDownLatch;

final class j
implements Runnable
{

	@Override
	public final void run() {
        if ( a != c.a.r && a != null ) {
            c.a.p.a( a );
            c.a.r.recycle();
            c.a.r = a;
        }
        if ( c.a.p.b() == 1.0F ) {
            c.a.p.a();
        }
        b.countDown();
		
	}

    j(i bitmapupdaterunnable, Bitmap bitmap1, CountDownLatch countdownlatch)
    {
        super();
        c = bitmapupdaterunnable;
        a = bitmap1;
        b = countdownlatch;
    }

    final i c;
    final Bitmap a;
    final CountDownLatch b;
}
