// Stand-in for the crop library's bitmap helper, which no Maven repository serves: written from its callers
// (the rotate buttons RotateLeftClickListener and RotateRightClickListener: BitmapUtil.rotateImage(bitmap, -90F)
// and BitmapUtil.rotateImage(bitmap, 90F)).
package eu.janmuller.android.simplecropimage;

import android.graphics.Bitmap;

final class BitmapUtil {

    // Turns the bitmap by the degrees given, in quarter turns (positive is clockwise); returns a new bitmap.
    static Bitmap rotateImage(Bitmap bitmap, float degrees) {
        int turns = (Math.round(degrees / 90F) % 4 + 4) % 4;
        if (bitmap == null || turns == 0) {
            return bitmap;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int turnedWidth = turns == 2 ? width : height;
        int[] pixels = new int[width * height];
        int[] turned = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int index;
                if (turns == 1) {
                    index = x * turnedWidth + (height - 1 - y);
                } else if (turns == 2) {
                    index = (height - 1 - y) * turnedWidth + (width - 1 - x);
                } else {
                    index = (width - 1 - x) * turnedWidth + y;
                }
                turned[index] = pixels[y * width + x];
            }
        }
        return Bitmap.createBitmap(turned, turnedWidth, width * height / turnedWidth, bitmap.getConfig());
    }
}
