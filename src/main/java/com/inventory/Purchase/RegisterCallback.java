/*
 * Processes the server's reply to an IndexPage registration request, with a spinner stored on the
 * page shown from onStart until reply, finish or error. Role details and, for a positive reply
 * that IndexPage.isInteger accepts, the user id and name are saved in the user_info preferences,
 * the welcome text is set and the purchase check runs. Other replies show a toast naming the
 * failure.
 */
package com.inventory.Purchase;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.welverex.invoice.R;
import com.welverex.net.TextResponseHandler;
import com.welverex.update.UpdateManager;

final class RegisterCallback extends TextResponseHandler
{
	final IndexPage page;
	
	 RegisterCallback(IndexPage indexpage)
	 {
	   page =indexpage;
	 }
	 
	 
	 @Override
	 public final void onFinish()
	 {
		 // progressDialog is null if onStart never ran for this page, so onFinish and onError
		 // check it.
		 if(page.progressDialog != null)
		 {
		   page.progressDialog.dismiss();
		 }
	 }
	
	 @Override
	 public final void onError(Throwable error){
		  if(page.progressDialog != null)
		  {
			  page.progressDialog.dismiss();
		  }
	  if(error.getMessage() !=null)
	  {
	   Log.i("OnFailure1!",error.getMessage());
	   // The error message doubles as the toast text, so errors without a message show the user
	   // nothing.
	   Toast.makeText(page.getApplicationContext(), error.getMessage(),
				 Toast.LENGTH_LONG).show();
	  }
	 }
	 
	  @Override
	  public final void onStart(){ 
	  page. progressDialog = new  ProgressDialog( page); 
	  page.progressDialog.setCancelable( true ); 
	  page.progressDialog.setMessage( "Loading..."); 
	  page.progressDialog.setProgressStyle( ProgressDialog.STYLE_SPINNER ); 
	  page.progressDialog.setProgress( 0 ); 
	  page.progressDialog.show(); 
	     Log.i("EOH","onStart()"); 
	 }
	
	   	
	@Override
	public final void onText(String response) {
		page.progressDialog.dismiss();
	   	Log.i("postonSuccess response", response);
	   	System.out.println("success");
	   	// For "12:2:5:7", role "2", power "5" and staff id "7" are saved and response becomes "12"
	   	// for the checks below; a colon at index 0 does not count.
	   	if(response.indexOf(":") > 0)
	   	{
	   		SharedPreferences userInfo = page.getSharedPreferences(
					"user_info", page.MODE_PRIVATE); 
		 	    	 //存入数据
				   	Editor editor = userInfo.edit();
				   	String[] roleInfo = response.split("\\:");
				   	editor.putString("userrole", roleInfo[1]);			   	
				   	
				   	// Power and staff id are optional; a reply "12:2" saves only the role.
				   	if(roleInfo.length > 2)
				   	{
				   		editor.putString("userpower", roleInfo[2]);
				   	}
				   	if(roleInfo.length > 3)
				   	{
				   		editor.putString("staffid", roleInfo[3]);
				   	}
				   	editor.commit();
				   	
				   	response = response.split("\\:")[0];
	   	}
		else if(IndexPage.isInteger(response))
	   	{
	   		SharedPreferences userInfo = page.getSharedPreferences(
					"user_info", page.MODE_PRIVATE); 
		 	    	 //存入数据
		   	Editor editor = userInfo.edit();	   	
		   	// A reply with no colon that isInteger accepts gets the fixed role "1".
		   	editor.putString("userrole", "1");		   	
		   	editor.commit();
	   	}
	   	if(IndexPage.isInteger(response))
	   	{
	   		// Zero or a negative number shows no toast and saves no user id.
	   		if(Integer.parseInt(response) > 0)
		   	{
		   		
		   		Toast.makeText(page.getApplicationContext(), R.string.Success,
						 Toast.LENGTH_LONG).show();	
		   	 SharedPreferences userInfo = page.getSharedPreferences(
		   			"user_info", page.MODE_PRIVATE); 
		 	    	 //存入数据
		   	Editor editor = userInfo.edit();
		   	
		   	editor.putString("userid", String.valueOf(response));
		   	editor.putString("username", page.username);
		   	
		   	editor.commit();
		   	SharedPreferences settings = userInfo;
			// The name is read back from the preferences just committed, so the welcome text and
			// purchase check run only when the stored name is non-empty.
			String value = settings.getString("username", "");	
			if(value .length() >0)
			{
				   TextView welcomeText = (TextView) page.findViewById(R.id.weicomeTextView);
				   welcomeText.setText("weicome:" + value);				   
				   UpdateManager.checkPurchase(page);
			}
		   	}
	   	}
	   	else	   	
		{	   		
		   	// "exists".endsWith(response) holds when response is a suffix of "exists", such as
		   	// "exists" itself; "emailexists" is not, so it reaches the next test.
		   	if("exists".endsWith(response))
		   	{
		   		
		   		Toast.makeText(page.getApplicationContext(), page.getString(R.string.UsernameExists),
						 Toast.LENGTH_LONG).show();
		   	}
		   	else if("emailexists".endsWith(response))
		   	{
		   		
		   		Toast.makeText(page.getApplicationContext(), page.getString(R.string.EmailExists),
						 Toast.LENGTH_LONG).show();
		   	}
		   	else	   	
		   	{
		   		
		   		Toast.makeText(page.getApplicationContext(), page.getString(R.string.RegisterFail),
						 Toast.LENGTH_LONG).show();
		   	}	   		

		}	    
	 }
}
