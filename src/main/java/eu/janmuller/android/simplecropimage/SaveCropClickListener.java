/*
 * Save-button listener for a CropImage screen: it calls CropImage.onSaveClicked and, if that
 * throws any exception, finishes the activity instead of crashing.
 */
package eu.janmuller.android.simplecropimage;

import android.view.View;

final class SaveCropClickListener
implements android.view.View.OnClickListener
{

	@Override
	public final void onClick(View v) {
		try {
            CropImage.onSaveClicked(activity);
        } catch( Exception e ) {
            activity.finish();
        }
		
	}
	
	
    SaveCropClickListener(CropImage cropImage)
    {
        super();
        this.activity = cropImage;
    }

    final CropImage activity;
}
