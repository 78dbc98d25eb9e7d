package eu.janmuller.android.simplecropimage;

import android.view.View;

final class f
implements android.view.View.OnClickListener
{

	@Override
	public final void onClick(View v) {
		try {
            CropImage.access$4800(a);
        } catch( Exception e ) {
            a.finish();
        }
		
	}
	
	
    f(CropImage cropImage)
    {
        super();
        this.a = cropImage;
    }

    final CropImage a;
}
