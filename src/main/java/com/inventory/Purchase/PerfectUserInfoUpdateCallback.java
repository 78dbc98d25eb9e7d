/*
 * Handles the server reply to a PerfectUserInfo update: it shows a spinner while the request runs,
 * opens the purchase dialog on "nopass", and on "updatesuccess" shows a success toast and closes
 * the screen.
 */
package com.inventory.Purchase;

import android.app.ProgressDialog;
import android.util.Log;
import android.widget.Toast;

import com.welverex.invoice.R;
import com.welverex.net.TextResponseHandler;

final class PerfectUserInfoUpdateCallback extends TextResponseHandler
{
  final PerfectUserInfo info;
  
   PerfectUserInfoUpdateCallback(PerfectUserInfo perfectUserInfo)
  {
    super();
    info = perfectUserInfo;
  }

   @Override
   public final void onStart( ){ 
      info.progressDialog = new ProgressDialog( info ); 
	  info.progressDialog.setCancelable( true ); 
	  info.progressDialog.setMessage( "Loading..."); 
	  info.progressDialog.setProgressStyle( ProgressDialog.STYLE_SPINNER ); 
	  info.progressDialog.setProgress( 0 ); 
	  info.progressDialog.show(); 
         Log.i("EOH","onStart()"); 
     } 
  @Override
  public  final void onText(String response)
  {
  	info.progressDialog.dismiss();
	   	Log.i("postonSuccess response", response);
	   	System.out.println("success");

	   // Any reply other than those two strings is only logged, so the screen stays open.
	   if("nopass".equals( response))
	    {
	    	info.showPurchaseDialog();
	   }
	   else if("updatesuccess".equals( response))
	   {
		   // The toast text joins the Submit and Success strings with a space.
		   Toast.makeText(info.getApplicationContext(),info.getString( R.string.Submit)+ " " +info.getString( R.string.Success),
					 Toast.LENGTH_LONG).show();
		   info.finish();
	   }
}
  @Override
  public final void onFinish( )
  { 
	  info.progressDialog.dismiss();
     Log.d("onFinish","postfinish"); 
}
  @Override
  public final void onError(Throwable  error)
  {
    info.progressDialog.dismiss();
    // Log.i rejects a null message, so errors without one are not logged.
    if(error.getMessage() != null)
    {
     Log.i("OnFailure1!",error.getMessage());
    }
  }
  
   

}
