/*
 * Validates the login dialog fields and posts a login request for a UserSpace activity. An empty
 * username or password shows a toast and keeps the dialog open. Otherwise the dialog closes, and
 * the request is built from the username, the UserSpace.md5 hash of the password, and the location
 * and role values stored in the "user_info" preferences. owner.postToServer then sends the
 * request.
 */
package com.inventory.Purchase;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.welverex.invoice.R;

	final class UserSpaceLoginListener implements View.OnClickListener {
		final UserSpace owner;
		final EditText usernameInput;
		final EditText passwordInput;
		final Dialog dialog;
	
		UserSpaceLoginListener(UserSpace paramUserSpace, EditText input0, EditText input1, Dialog d0)
		{
			  this.owner = paramUserSpace;
			  this.usernameInput = input0;
			  this.passwordInput = input1;
			  this.dialog = d0;
		}
		
	    @Override
	    public void onClick(View v) {

				if(usernameInput.getText().toString().length()==0)
					Toast.makeText(owner.getApplicationContext(), "Please input Username", Toast.LENGTH_LONG).show();
				else if(passwordInput.getText().toString().length()==0)
					Toast.makeText(owner.getApplicationContext(), "Please input password", Toast.LENGTH_LONG).show();
				else
				{

						dialog.dismiss();
						
						// Mode 0 is private mode. lat and lng default to "0", and role defaults to
						// an empty string when not yet stored.
						SharedPreferences user = owner.getSharedPreferences("user_info", 0);
						
						String lng = user.getString("lng", "0");
						String lat = user.getString("lat", "0");
						String role = user.getString("role", "");
						
						RequestParams params = new RequestParams();
						params.put("username", usernameInput.getText().toString()); 
						params.put("password", UserSpace.md5(passwordInput.getText().toString())); 
						params.put("appname", "InvoicingAndroid"); 
						params.put("localPassword", ""); 
						
						params.put("lat", lat); 
						params.put("lng", lng); 
						params.put("role", role); 
						
						// Stored on the owner before the post; UserSpaceRegisterResponseHandler
						// saves owner.userName as "username" when it handles a reply.
						owner.userName = usernameInput.getText().toString(); 
						
						// The path is appended directly, so a stored "server" value must end with
						// a slash.
						String postUrl = user.getString("server", owner.getString(R.string.weburl)) + "AjaxFunction/Login.ashx";
						Log.i("postUrl", "postUrl=" + postUrl);
					
						owner.postToServer(params, postUrl);
					
				}
				
	         // Runs on every click, including validation failures.
	         Log.i ("AlertDialog","TextEntry 1 Entered " +usernameInput.getText().toString());
	         Log.i ("AlertDialog","TextEntry 1 Entered ******");
	    }
	}
