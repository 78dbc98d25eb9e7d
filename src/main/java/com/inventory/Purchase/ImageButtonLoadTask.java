/*
 * Downloads a bitmap from a URL on a background thread and, back on the UI thread, sets it on the
 * given image button; the first execute argument is taken as the URL.
 */
package com.inventory.Purchase;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageButton;

import java.net.URL;

final class ImageButtonLoadTask extends AsyncTask
{
  final PerfectUserInfo info;
  ImageButton imageButton;
  
   public ImageButtonLoadTask(PerfectUserInfo perfectuserinfo,ImageButton imagebutton)
  {
    super();
    info = perfectuserinfo;
    imageButton = imagebutton;
 }

  private static Bitmap loadBitmap(String param[])
  {
    Bitmap bitmap = null;
    String url = param[0];
    try {
		  // The stream is decoded straight from the connection; a body that is not an image makes
		  // decodeStream return null rather than throw.
		  bitmap = BitmapFactory.decodeStream( new URL(url).openStream());
		 }
		 catch (Exception e) {
		  // Any failure leaves bitmap null; the message may be null, so it is logged as text.
		  Log.e( "Error", "" + e.getMessage() );
		  e.printStackTrace();
		 } 
    return bitmap;
  }
 
  @Override
  protected final Object doInBackground(Object param[])
  {
    return loadBitmap((String[])param);
  }

  @Override
  protected final void onPostExecute(Object obj)
  {
    Bitmap bitmap = (Bitmap)obj;
    // A failed download yields null, which leaves the button's current image in place.
    if(bitmap != null)
    {
    	imageButton.setImageBitmap(bitmap);  
    }
  }
  
   

}
