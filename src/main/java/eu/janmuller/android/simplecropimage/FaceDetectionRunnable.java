/*
 * Finds faces in the activity's bitmap and then posts AddHighlightViewsRunnable to the activity's
 * handler. Detection runs on a copy at most 256 px wide, and scale is then inverted so the next
 * step can map face positions back to full size. The image matrix, face count, faces and scale are
 * its outputs, read by that runnable.
 */
package eu.janmuller.android.simplecropimage;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.FaceDetector;

final class FaceDetectionRunnable implements Runnable
{

	@Override
	public final void run() {
        imageMatrix = activity.imageView.getImageMatrix();
        Bitmap bitmap;
        if ( activity.bitmap == null ) {
            bitmap = null;
        } else {
            // Downscale wide images to at most 256 px before face detection
            if (  activity.bitmap.getWidth() > 256 ) {
                // For a 1024 px wide bitmap scale is 0.25; at 256 px wide or less it stays 1.0.
                scale = 256F /  activity.bitmap.getWidth();
            }
            Matrix matrix = new Matrix();
            matrix.setScale( scale, scale );
            bitmap = Bitmap.createBitmap( activity.bitmap, 0, 0,  activity.bitmap.getWidth(),  activity.bitmap.getHeight(), matrix, true );
        }
        // Inverted for mapping back, so 0.25 becomes 4.0; this happens even when there is no
        // bitmap.
        scale = 1.0F / scale;
        if ( bitmap != null &&  activity.doFaceDetection ) {
            // Reports at most faces.length, that is 3, faces; faceCount stays 0 when detection is
            // off or there is no bitmap.
            FaceDetector detector = new FaceDetector( bitmap.getWidth(), bitmap.getHeight(), faces.length );
            faceCount = detector.findFaces( bitmap, faces );
        }
        // Bitmap.createBitmap can return the source itself when nothing changes, so only a real
        // copy is recycled.
        if ( bitmap != null && bitmap !=  activity.bitmap ) {
            bitmap.recycle();
        }
        // The frames must be placed on the UI thread, so that step is posted to the activity's
        // handler.
        activity.handler.post( new AddHighlightViewsRunnable( this ) );
	}
	
	
    FaceDetectionRunnable(CropImage cropImage)
    {
        super();
        this.activity = cropImage;
        scale = 1.0F;
        faces = new android.media.FaceDetector.Face[3];
    }

    Matrix imageMatrix;
    int faceCount;
    final CropImage activity;
    float scale;
    android.media.FaceDetector.Face faces[];
}
