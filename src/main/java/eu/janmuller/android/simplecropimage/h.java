package eu.janmuller.android.simplecropimage;

import android.view.View;

final class h
implements android.view.View.OnClickListener
{

	@Override
	public final void onClick(View v) {
		 a.r = u.a(a.r, 90F);
         a.p.a(
                 new t(
                         a.r
                 ), true);
         a.e_3.run();
		
	}
	
	
    h(CropImage cropImage)
    {
        super();
        this.a = cropImage;
    }

   final CropImage a;
}
