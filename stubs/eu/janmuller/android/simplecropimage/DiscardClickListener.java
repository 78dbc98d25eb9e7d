// Stand-in for the crop library's discard (cancel) button, which no Maven repository serves: written from its
// caller CropImageActivity (any result but RESULT_OK leaves its photo unchanged).
package eu.janmuller.android.simplecropimage;

import android.app.Activity;
import android.view.View;

final class DiscardClickListener implements View.OnClickListener {

    final CropImage activity;

    DiscardClickListener(CropImage cropImage) {
        this.activity = cropImage;
    }

    @Override
    public final void onClick(View v) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
