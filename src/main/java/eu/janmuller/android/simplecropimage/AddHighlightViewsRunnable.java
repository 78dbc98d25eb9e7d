/*
 * Posted to the UI thread once face detection ends, it places the crop frames on the image view.
 * Each detected face gets a square around it, sized by eye distance and shrunk evenly until it
 * fits inside the bitmap. With no faces, one frame is centred instead. When exactly one frame
 * results, it becomes the activity's focused crop; with several faces the user is told to pick
 * one.
 */
package eu.janmuller.android.simplecropimage;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.FaceDetector;
import android.widget.Toast;

final class AddHighlightViewsRunnable
implements Runnable
{

	@Override
	public final void run() {


        // With more than one face no frame is auto-selected, so the activity has to know that the
        // user picks one.
        detection.activity.multipleFaces = detection.faceCount > 1;
        if ( detection.faceCount > 0 ) {
            for ( int i = 0; i < detection.faceCount; i++ ) {
                // Frame each detected face, shrunk where needed to stay inside the image
                FaceDetector.Face face = detection.faces[i];
                PointF midPoint = new PointF();
                // eyesDistance is measured on the downscaled bitmap, and scale has already been
                // inverted back to full size. For example, 20 × 4.0 gives 80, which is doubled to
                // a 160 px half-width. The int cast happens before doubling.
                int eyeSpan = (int) ( face.eyesDistance() * detection.scale ) * 2;
                face.getMidPoint( midPoint );
                midPoint.x *= detection.scale;
                midPoint.y *= detection.scale;
                int midX = (int) midPoint.x;
                int midY = (int) midPoint.y;
                HighlightView highlight = new HighlightView( detection.activity.imageView );
                int width = detection.activity.bitmap.getWidth();
                int height = detection.activity.bitmap.getHeight();
                Rect imageRect = new Rect( 0, 0, width, height );
                RectF faceRect = new RectF( midX, midY, midX, midY );
                // A negative inset grows every side by eyeSpan, giving a square 2 × eyeSpan wide
                // centred on the face.
                faceRect.inset( -eyeSpan, -eyeSpan );
                if ( faceRect.left < 0.0F ) {
                    // A positive inset shrinks all four sides equally, keeping the centre. For
                    // example, midX 50 with eyeSpan 160 gives left -110; insetting by 110 yields
                    // left 0 and right 100. The three checks below do the same for the other
                    // edges.
                    faceRect.inset( -faceRect.left, -faceRect.left );
                }
                if ( faceRect.top < 0.0F ) {
                    faceRect.inset( -faceRect.top, -faceRect.top );
                }
                if ( faceRect.right > imageRect.right ) {
                    faceRect.inset( faceRect.right - imageRect.right, faceRect.right - imageRect.right );
                }
                if ( faceRect.bottom > imageRect.bottom ) {
                    faceRect.inset( faceRect.bottom - imageRect.bottom, faceRect.bottom - imageRect.bottom );
                }
                // The last argument locks the frame's proportions only when both aspectX and
                // aspectY are non-zero.
                highlight.setup( detection.imageMatrix, imageRect, faceRect, detection.activity.circleCrop, detection.activity.aspectX != 0 && detection.activity.aspectY != 0 );
                detection.activity.imageView.add( highlight );
            }

        } else {
            // No faces: centre a box of 4/5 of the shorter side, fitted to the aspect ratio if one is set
            HighlightView highlight = new HighlightView( detection.activity.imageView );
            int width = detection.activity.bitmap.getWidth();
            int height = detection.activity.bitmap.getHeight();
            Rect imageRect = new Rect( 0, 0, width, height );
            // Uses four fifths of the shorter side; for a 1000×600 bitmap that is 600 × 4 / 5 =
            // 480.
            int cropWidth = Math.min( width, height ) * 4 / 5;
            int cropHeight;
            if ( detection.activity.aspectX != 0 && detection.activity.aspectY != 0 ) {
                if ( detection.activity.aspectX > detection.activity.aspectY ) {
                    // A wide ratio keeps the width and reduces the height: 4:3 on 480 gives 3 ×
                    // 480 / 4 = 360.
                    cropHeight = detection.activity.aspectY * cropWidth / detection.activity.aspectX;
                } else {
                    // A tall ratio keeps the side as the height and narrows the width: 3:4 on 480
                    // gives a width of 360 and a height of 480.
                    int narrowedWidth = detection.activity.aspectX * cropWidth / detection.activity.aspectY;
                    cropHeight = cropWidth;
                    cropWidth = narrowedWidth;
                }
            } else {
                cropHeight = cropWidth;
            }
            // Centres the frame; for 1000×600 with a 480×360 frame, left is 260 and top is 120.
            int left = ( width - cropWidth ) / 2;
            int top = ( height - cropHeight ) / 2;
            RectF cropRect = new RectF( left, top, left + cropWidth, top + cropHeight );
            highlight.setup( detection.imageMatrix, imageRect, cropRect, detection.activity.circleCrop, detection.activity.aspectX != 0 && detection.activity.aspectY != 0 );
            // Only this branch clears earlier frames first, so exactly one frame remains for the
            // single-frame check below.
            detection.activity.imageView.highlightViews.clear();
            detection.activity.imageView.add( highlight );
        }
        // Forces a redraw so the new frames appear at once.
        detection.activity.imageView.invalidate();
        // A single frame, whether one face or the default box, is selected and focused right away.
        if ( detection.activity.imageView.highlightViews.size() == 1 ) {
            detection.activity.crop = (HighlightView) detection.activity.imageView.highlightViews.get(0);
            detection.activity.crop.focused = true;
        }
        if ( detection.faceCount > 1 ) {
            Toast.makeText( detection.activity, "Multi face crop help", Toast.LENGTH_SHORT ).show();
        }

		
	}
    AddHighlightViewsRunnable(FaceDetectionRunnable detection)
    {
        this.detection = detection;
    }

    final FaceDetectionRunnable detection;
}
