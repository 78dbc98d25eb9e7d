/*
 * Receives the text reply for ProductImageDetail's data request and drives its spinner: onStart
 * creates and shows a new progress dialog on the detail screen, and onText, onFinish and onError
 * each dismiss it.
 */
package com.inventory.Purchase;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.welverex.invoice.R;
import com.welverex.net.TextResponseHandler;

final class ProductImageDetailLoadCallback extends TextResponseHandler
{
  final ProductImageDetail detail;
  
   ProductImageDetailLoadCallback(ProductImageDetail productImageDetail)
  {
      super();
      detail = productImageDetail;
  }

   @Override
   public  final void onStart( ){ 
      // The dialog is stored on the screen, so all four callbacks reach the same instance; it is
      // cancelable, so the user can close it before the reply arrives.
      detail.progressDialog = new ProgressDialog( detail ); 
	  detail.progressDialog.setCancelable( true ); 
	  detail.progressDialog.setMessage( "Loading..."); 
	  detail.progressDialog.setProgressStyle( ProgressDialog.STYLE_SPINNER ); 
	  detail.progressDialog.setProgress( 0 ); 
	  detail.progressDialog.show(); 
         Log.i("EOH","onStart()"); 
     } 
  @Override
  public  final void onText(String response)
{
	detail.progressDialog.dismiss();
	   	  Log.i("get response", response);
	   	// "nopass" shows a message and opens the purchase page in the browser; any other reply,
	   	// including an empty one, is handed to bindData.
	   	if("nopass".equals( response))
	    {
	    	 Toast.makeText(detail.getApplicationContext() , detail.getString( R.string.Please_Purchase_On_iosbuy_com),
						 Toast.LENGTH_LONG).show();
	    	 // ACTION_VIEW with an http URI lets the system pick a browser to open the page.
	    	 Intent intent = new Intent(  "android.intent.action.VIEW", Uri.parse(   "http://www.store.example/invoicing/buy.aspx" ) ); 
		     detail.startActivity(intent);
	    }
	    else
	    {   
	    	ProductImageDetail.bindData( detail, response ); 
	    }
}
  @Override
  public final void onFinish( )
  { 
	  detail.progressDialog.dismiss();
      Log.d("onFinish","postfinish"); 
}
  @Override
  public final void onError(Throwable  error)
  {
    detail.progressDialog.dismiss();
    // Log.i needs a non-null message, so errors without one are skipped.
    if(error.getMessage() !=null)
    {
     Log.i("OnFailure1!",error.getMessage());
    }
  }
  
   

}
