/*
 * Text response callbacks for a BackUp post that share owner.progressDialog with the screen:
 * onStart creates and shows a cancelable spinner there, and onText, onError and onFinish each
 * dismiss it. A reply of "nopass" becomes a toast with the purchase prompt string, and any other
 * reply text goes to BackUp.showMessageDialog. An error shows its message as a toast when it has
 * one.
 */
package com.inventory.Purchase;

import android.app.ProgressDialog;
import android.util.Log;
import android.widget.Toast;

import com.welverex.invoice.R;
import com.welverex.net.TextResponseHandler;

	// shows the server's reply to the database upload
	final class BackUpPostResponseHandler extends TextResponseHandler {
		/**
		 * Screen whose progress dialog, strings and message dialog the callbacks drive.
		 */
		final BackUp owner;
	
		BackUpPostResponseHandler(BackUp paramBackUp)
		{
			  this.owner = paramBackUp;
		}
		
		 @Override
		 public final void onText(String response)
		 {
   			owner.progressDialog.dismiss();
   			Log.i("postonSuccess response", response);
   			if ("nopass".equals(response))
   			{
   				Toast.makeText(owner.getApplicationContext(),
   						owner.getString(R.string.Please_Purchase_On_iosbuy_com), Toast.LENGTH_LONG).show();
   				return;
   			}
   			owner.showMessageDialog(response);
		 }  
		 
		 @Override
		 public final void onError(Throwable paramThrowable)
		 {
			 if(owner.progressDialog != null)
				 owner.progressDialog.dismiss();
			 // Log.i and the toast both need text, so a throwable with no message gets no log line
			 // and no toast, only the dismissal above.
			 if(paramThrowable.getMessage()!=null)
			 {
			 	Log.i("OnFailure1!", paramThrowable.getMessage());
			 	Toast.makeText(owner.getApplicationContext(), paramThrowable.getMessage(), Toast.LENGTH_LONG).show();
			 }
		 }  
	     
	     @Override
	     public final void onFinish()
	     {
	    	 if(owner.progressDialog != null)
	    		 owner.progressDialog.dismiss();
	     }
	     
	     @Override
	     public final void onStart()
	     {
		     	owner.progressDialog = new ProgressDialog(owner);
		     	owner.progressDialog.setCancelable(true);
		     	owner.progressDialog.setMessage("Loading...");
		     	// 0 is ProgressDialog.STYLE_SPINNER.
		     	owner.progressDialog.setProgressStyle(0);
		     	owner.progressDialog.setProgress(0);
		     	owner.progressDialog.show();
		        Log.i("EOH", "onStart()");
	     }
	}
