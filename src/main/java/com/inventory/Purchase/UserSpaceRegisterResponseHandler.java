/*
 * Interprets the server's text reply for a UserSpace activity and records the account in the
 * "user_info" preferences. onStart creates the spinner dialog kept in owner.progressDialog, and
 * the other callbacks dismiss it. A reply containing a colon is split into role fields and cut
 * back to its leading id. A positive numeric id is then stored together with owner.userName and
 * shown in the welcome text. Non-numeric replies map to an error toast.
 */
package com.inventory.Purchase;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.welverex.invoice.R;
import com.welverex.net.TextResponseHandler;
import com.welverex.util.AppUtils;

	final class UserSpaceRegisterResponseHandler extends TextResponseHandler {
		final UserSpace owner;
	
		UserSpaceRegisterResponseHandler(UserSpace paramUserSpace)
		{
			  this.owner = paramUserSpace;
		}
		
		 @Override
		 public final void onText(String response)
		 {
 			 owner.progressDialog.dismiss();
 			 Log.i("postonSuccess response", response);
   			 System.out.println("success");
   			 // response is either "userid" or "userid:role[:power[:staffid]]"
    		 if(response.indexOf(":") > 0)
    		 {
    			 	SharedPreferences user = owner.getSharedPreferences("user_info", 0);
    				SharedPreferences.Editor uEditor = user.edit();
    				
    				// Example: "42:3:7:9" stores userrole "3", userpower "7" and staffid "9", and
    				// the response becomes "42"; "42:3" stores only userrole.
    				String[] register = response.split("\\:");
    				
    				uEditor.putString("userrole", register[1]);
    				
    				if(register.length > 2)
    				{
    					uEditor.putString("userpower", register[2]);
    				}
    				
    				if(register.length > 3)
    				{
    					uEditor.putString("staffid", register[3]);
    				}
    				uEditor.putString("AllSellSelectList", "");
    				uEditor.putString("AllSelectList", "");
    				uEditor.commit();
    				
    			 	response = response.split("\\:")[0];
    		 }
    		 else if(AppUtils.isNumeric(response))
    		 {
    				// A plain numeric reply with no colon gets userrole "1".
    				SharedPreferences user = owner.getSharedPreferences("user_info", 0);
    				SharedPreferences.Editor uEditor = user.edit();
    				
    				uEditor.putString("userrole", "1");
    				
    				uEditor.commit();
    			 
    		 }
    		
    		 // Tests the possibly shortened response, so "42:3" reaches this check as "42".
    		 if(AppUtils.isNumeric(response))
    		 {
    			
    			 // A numeric reply that parses to 0 or below falls through with no toast and no
    			 // stored id.
    			 if(Integer.parseInt(response)>0)
    			 {
    				// response = userid
    				Toast.makeText(owner.getApplicationContext(), R.string.Success, Toast.LENGTH_LONG).show();
    				 
    				SharedPreferences user = owner.getSharedPreferences("user_info", 0);
    				SharedPreferences.Editor uEditor = user.edit();
    				
    				uEditor.putString("userid", String.valueOf(response)); 
    				uEditor.putString("username", owner.userName); 
   					uEditor.commit();
                                  	
   					// Reads back the username just committed, so the welcome text changes only
   					// when owner.userName was non-empty.
   					String userName = user.getString("username", "");
   					if(userName.length() > 0)
   					{
   						uEditor.putString("AllSellSelectList", "");
   						uEditor.putString("AllSelectList", "");
   						
   						TextView wfrom = (TextView) owner.findViewById(R.id.weicomeTextView);
   						
   						// The welcome view may be absent from the current layout; in that case
   						// nothing is shown.
   						if(wfrom!=null)
   						{
   							wfrom.setText(String.valueOf(userName));
   						}
	   				}
    			 }
    		 }
    		 else
    		 {
    			 	// Each literal is tested for ending with the reply. "exists" selects the first
    			 	// toast; "emailexists" fails that test and selects the second; other replies
    			 	// such as "abc" give RegisterFail.
    			 	if("exists".endsWith(response))
    			 	{
    			 		Toast.makeText(owner.getApplicationContext(), owner.getString(R.string.UsernameExists), Toast.LENGTH_LONG).show();
    			 	}
    			 	else if("emailexists".endsWith(response))
    			 	{
    			 		Toast.makeText(owner.getApplicationContext(), owner.getString(R.string.EmailExists), Toast.LENGTH_LONG).show();
    			 	}
    			 	else
    			 	Toast.makeText(owner.getApplicationContext(), owner.getString(R.string.RegisterFail), Toast.LENGTH_LONG).show();
    		 }
		 }  
		 
		 @Override
		 public final void onError(Throwable paramThrowable)
		 {
			 // Unlike onText, this is null-checked, so an error before the dialog exists does not
			 // throw.
			 if(owner.progressDialog != null)
				 owner.progressDialog.dismiss();
			 
			 // The error text is logged and shown as a toast only when the throwable carries a
			 // message.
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
		        owner.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		        owner.progressDialog.setProgress(0);
		        owner.progressDialog.show();
		        Log.i("EOH", "onStart()");
	     }
	}
