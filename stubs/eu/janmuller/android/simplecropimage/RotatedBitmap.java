// Stand-in for the crop library's bitmap holder, which no Maven repository serves: written from its callers
// (the rotate buttons RotateLeftClickListener and RotateRightClickListener wrap the turned bitmap in it for
// CropImageView).
package eu.janmuller.android.simplecropimage;

import android.graphics.Bitmap;

final class RotatedBitmap {

    final Bitmap bitmap;

    RotatedBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
