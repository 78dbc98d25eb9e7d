/*
 * Handles the reply to PerfectUserInfo's user-data request: a spinner shows while it runs,
 * "nopass" opens the purchase dialog, and for the "getuserdata" action the text is bound to the
 * form.
 */
package com.inventory.Purchase;

import android.app.ProgressDialog;
import android.util.Log;

import com.welverex.net.TextResponseHandler;

final class PerfectUserInfoLoadCallback extends TextResponseHandler
{
  final PerfectUserInfo info;
  
   PerfectUserInfoLoadCallback(PerfectUserInfo perfectUserInfo)
  {
    super();
    info = perfectUserInfo;
  }

   @Override
   public final void onStart( ){ 
      // A new dialog replaces info.progressDialog on each start, and onText, onFinish and onError
      // all dismiss that same field.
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
    System.out.println("success   "+ response + "  requestType= " + info.lastAction);
    // The reply is tested before the action, so "nopass" wins even for a getuserdata request;
    // replies for other actions are ignored.
    if("nopass".equals( response))
    {
    	info. showPurchaseDialog();
    }
    else if("getuserdata".equals( info.lastAction))
    {
      PerfectUserInfo.bindData( info, response);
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
  }
  
   

}
