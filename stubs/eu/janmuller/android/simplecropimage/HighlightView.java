// Stand-in for the crop library's crop box, which no Maven repository serves: written from its callers
// (AddHighlightViewsRunnable places it with setup(...) and marks the chosen one in focused; CropImage saves
// what it frames).
package eu.janmuller.android.simplecropimage;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

final class HighlightView {

    // The box the save button crops to.
    boolean focused;

    private final Paint paint = new Paint();
    private Matrix matrix;
    private RectF cropRect;
    private boolean circle;

    HighlightView(View view) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3F);
    }

    // matrix maps the bitmap onto the view; cropRect is in bitmap pixels. The box is not resized here,
    // so the image bounds and the kept aspect ratio are not needed.
    void setup(Matrix matrix, Rect imageRect, RectF cropRect, boolean circle, boolean maintainAspectRatio) {
        this.matrix = matrix;
        this.cropRect = cropRect;
        this.circle = circle;
    }

    Rect getCropRect() {
        return new Rect(Math.round(cropRect.left), Math.round(cropRect.top), Math.round(cropRect.right),
                Math.round(cropRect.bottom));
    }

    /**
     * Draws only the outline; the library's also dims the area outside the box.
     */
    void draw(Canvas canvas) {
        RectF shown = new RectF();
        matrix.mapRect(shown, cropRect);
        paint.setColor(focused ? Color.rgb(255, 136, 0) : Color.LTGRAY);
        if (circle) {
            canvas.drawOval(shown, paint);
        } else {
            canvas.drawRect(shown, paint);
        }
    }
}
