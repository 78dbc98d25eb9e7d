package eu.janmuller.android.simplecropimage;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.FaceDetector;
import android.widget.Toast;

final class m
implements Runnable
{

	@Override
	public final void run() {


        a.e.b_3 = a.d > 1;
        if ( a.d > 0 ) {
            for ( int i1 = 0; i1 < a.d; i1++ ) {
                // Frame each detected face, shrunk where needed to stay inside the image
                FaceDetector.Face face = a.c[i1];
                PointF midPoint = new PointF();
                int eyeSpan = (int) ( face.eyesDistance() * a.a ) * 2;
                face.getMidPoint( midPoint );
                midPoint.x *= a.a;
                midPoint.y *= a.a;
                int midX = (int) midPoint.x;
                int midY = (int) midPoint.y;
                n highlight = new n( a.e.p );
                int width = a.e.r.getWidth();
                int height = a.e.r.getHeight();
                Rect imageRect = new Rect( 0, 0, width, height );
                RectF faceRect = new RectF( midX, midY, midX, midY );
                faceRect.inset( -eyeSpan, -eyeSpan );
                if ( faceRect.left < 0.0F ) {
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
                highlight.a( a.b, imageRect, faceRect, a.e.i, a.e.k != 0 && a.e.l != 0 );
                a.e.p.add( highlight );
            }

        } else {
            // No faces: centre a box of 4/5 of the shorter side, fitted to the aspect ratio if one is set
            n highlight = new n( a.e.p );
            int width = a.e.r.getWidth();
            int height = a.e.r.getHeight();
            Rect imageRect = new Rect( 0, 0, width, height );
            int cropWidth = Math.min( width, height ) * 4 / 5;
            int cropHeight;
            if ( a.e.k != 0 && a.e.l != 0 ) {
                if ( a.e.k > a.e.l ) {
                    cropHeight = a.e.l * cropWidth / a.e.k;
                } else {
                    int narrowedWidth = a.e.k * cropWidth / a.e.l;
                    cropHeight = cropWidth;
                    cropWidth = narrowedWidth;
                }
            } else {
                cropHeight = cropWidth;
            }
            int left = ( width - cropWidth ) / 2;
            int top = ( height - cropHeight ) / 2;
            RectF cropRect = new RectF( left, top, left + cropWidth, top + cropHeight );
            highlight.a( a.b, imageRect, cropRect, a.e.i, a.e.k != 0 && a.e.l != 0 );
            a.e.p.a.clear();
            a.e.p.add( highlight );
        }
        a.e.p.invalidate();
        if ( a.e.p.a.size() == 1 ) {
            a.e.d = (n) a.e.p.a.get(0);
            a.e.d.b = true;
        }
        if ( a.d > 1 ) {
            Toast.makeText( a.e, "Multi face crop help", Toast.LENGTH_SHORT ).show();
        }

		
	}
    m(l facedetectrunnable)
    {
        a = facedetectrunnable;
    }

    final l a;
}
