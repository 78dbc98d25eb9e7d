/*
 * Handles the server's text reply to an order submission for a SubmitOrder activity. onStart
 * builds and shows a spinner ProgressDialog and stores it in the owner's progressDialog field.
 * onText, onError and onFinish each dismiss that same dialog without a null check, so they rely on
 * onStart having set it. onText branches on the exact reply: "nopass" asks the user to buy,
 * "success" confirms and closes the activity, and any other reply is ignored.
 */
package com.inventory.Purchase;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.util.Log;
import android.widget.Toast;

import com.welverex.invoice.R;
import com.welverex.net.TextResponseHandler;
import com.welverex.util.BuyDialogClickListener;

	final class SubmitOrderResponseHandler extends TextResponseHandler {
		final SubmitOrder owner;
	
		SubmitOrderResponseHandler(SubmitOrder submitOrder)
		{
			  this.owner = submitOrder;
		}
		
		@Override
		public final void onText(String response)
		{
			owner.progressDialog.dismiss();
			Log.i("postonSuccess response", response);
			System.out.println("success");
 		 
	         // A "nopass" reply shows a dialog that back or an outside touch cannot dismiss, so
	         // the user must choose Buy or NotBuy.
	         if ("nopass".equals(response))
	         {
 	           AlertDialog.Builder localBuilder = new AlertDialog.Builder(owner);
 	           	localBuilder.setTitle("");
 	           	localBuilder.setMessage(owner.getString(R.string.Please_Purchase_On_iosbuy_com));
			   	localBuilder.setCancelable(false).setPositiveButton(owner.getString(R.string.Buy),new BuyDialogClickListener(owner))
	        	     .setNegativeButton(owner.getString(R.string.NotBuy),new SubmitOrderCancelListener(owner));
			   	localBuilder.show();
 	           	return;
 	         }
	         else
	         {
	        	 // Any reply other than "nopass" or "success" returns here, leaving the activity
	        	 // open with no message.
	        	 if (!"success".equals(response)) {
	        		 return;
	        	 }
 	         
	        	 if ("success".equals(response))
	        		 Toast.makeText(owner.getApplicationContext(), 
	        				 			owner.getString(R.string.Submit)+ " " +owner.getString(R.string.Success), Toast.LENGTH_LONG).show();
 	           	
 	           	owner.finish();
	         }
		}
	     
	     @Override
	     public final void onError(Throwable error)
	     {
	    	 owner.progressDialog.dismiss();
	    	 if(error.getMessage()!=null)
	    		 Log.i("OnFailure1!", error.getMessage());
	     }
	     
	     @Override
	     public final void onFinish()
	     {
	    	 owner.progressDialog.dismiss();
	         Log.d("onFinish", "postfinish");
	     }
	     
	     @Override
	     public final void onStart()
	     {
		     	owner.progressDialog = new ProgressDialog(owner);
		     	owner.progressDialog.setCancelable(true);
		     	owner.progressDialog.setMessage("Loading...");
		        owner.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		        owner.progressDialog.setProgress(0);
		        owner.progressDialog.show();
		        Log.i("EOH", "onStart()");
	     }
	}
