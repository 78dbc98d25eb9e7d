// Stand-in for the crop library's e, which no Maven repository serves: the cancel button, written from
// its caller CropImageActivity (any result but RESULT_OK leaves its photo unchanged).
package eu.janmuller.android.simplecropimage;

import android.app.Activity;
import android.view.View;

final class e implements View.OnClickListener {

    final CropImage a;

    e(CropImage cropImage) {
        this.a = cropImage;
    }

    @Override
    public final void onClick(View v) {
        a.setResult(Activity.RESULT_CANCELED);
        a.finish();
    }
}
