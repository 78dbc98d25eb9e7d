// Stand-in for the crop library's t, which no Maven repository serves: written from its callers
// (the rotate buttons g and h wrap the turned bitmap in it for CropImageView).
package eu.janmuller.android.simplecropimage;

import android.graphics.Bitmap;

final class t {

    final Bitmap bitmap;

    t(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
