// Stand-in for the crop library's ImageViewTouchBase, which no Maven repository serves: written from its
// callers (RotateLeftClickListener, RotateRightClickListener, UpdateBitmapRunnable, FaceDetectionRunnable and
// CropImage). It shows the bitmap fitted to the view and centred;
// it does not zoom.
package eu.janmuller.android.simplecropimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ImageViewTouchBase extends ImageView {

    // Maps the bitmap onto the view; the crop boxes keep this same object, so they follow its changes.
    private final Matrix baseMatrix = new Matrix();
    private Bitmap bitmap;

    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ImageView.ScaleType.MATRIX);
    }

    public void setImageRotatedBitmap(RotatedBitmap rotatedBitmap, boolean resetBase) {
        bitmap = rotatedBitmap.bitmap;
        setImageBitmap(bitmap);
        if (resetBase) {
            center();
        }
    }

    public void setImageBitmapResetBase(Bitmap bitmap) {
        setImageRotatedBitmap(new RotatedBitmap(bitmap), true);
    }

    // Scale over the fitted picture: always 1, as this view does not zoom.
    public float getScale() {
        // The library's version reads this from its zoom matrix.
        return 1F;
    }

    // Fits the bitmap into the view and centres it.
    public void center() {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        baseMatrix.setScale(scale, scale);
        baseMatrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2F,
                (getHeight() - bitmap.getHeight() * scale) / 2F);
        setImageMatrix(baseMatrix);
        invalidate();
    }

    @Override
    public Matrix getImageMatrix() {
        return baseMatrix;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        center();
    }
}
