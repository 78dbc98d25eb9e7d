package eu.janmuller.android.simplecropimage;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.FaceDetector;

final class l implements Runnable
{

	@Override
	public final void run() {
        b = e.p.getImageMatrix();
        Bitmap bitmap;
        if ( e.r == null ) {
            bitmap = null;
        } else {
            // Downscale wide images to at most 256 px before face detection
            if (  e.r.getWidth() > 256 ) {
                a = 256F /  e.r.getWidth();
            }
            Matrix matrix = new Matrix();
            matrix.setScale( a, a );
            bitmap = Bitmap.createBitmap( e.r, 0, 0,  e.r.getWidth(),  e.r.getHeight(), matrix, true );
        }
        a = 1.0F / a;
        if ( bitmap != null &&  e.h ) {
            FaceDetector detector = new FaceDetector( bitmap.getWidth(), bitmap.getHeight(), c.length );
            d = detector.findFaces( bitmap, c );
        }
        if ( bitmap != null && bitmap !=  e.r ) {
            bitmap.recycle();
        }
        e.j.post( new m( this ) );
	}
	
	
    l(CropImage cropImage)
    {
        super();
        this.e = cropImage;
        a = 1.0F;
        c = new android.media.FaceDetector.Face[3];
    }

    Matrix b;
    int d;
    final CropImage e;
    float a;
    android.media.FaceDetector.Face c[];
}
