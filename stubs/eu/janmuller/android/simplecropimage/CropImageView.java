// Stand-in for the crop library's CropImageView, which no Maven repository serves: written from its
// callers (AddHighlightViewsRunnable, UpdateBitmapRunnable, CropImage and the layout cropimage): the picture
// with its crop boxes.
package eu.janmuller.android.simplecropimage;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import java.util.ArrayList;

/**
 * Boxes cannot be dragged here, unlike the library's.
 */
public class CropImageView extends ImageViewTouchBase {

    // The crop boxes (HighlightView) drawn over the picture.
    public final ArrayList highlightViews = new ArrayList();

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void add(HighlightView highlight) {
        highlightViews.add(highlight);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Object highlight : highlightViews) {
            ((HighlightView) highlight).draw(canvas);
        }
    }
}
