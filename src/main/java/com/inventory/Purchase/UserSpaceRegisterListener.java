/*
 * Validates the registration dialog and posts a registration request for a UserSpace activity. The
 * checks run in order: username, password, email, confirmation, then confirmation equal to
 * password. The first failure shows a toast and keeps the dialog open. On success the dialog
 * closes, owner.postToServer sends the request, and the username and email are saved to the
 * "user_info" preferences.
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

	final class UserSpaceRegisterListener implements View.OnClickListener {
		final UserSpace owner;
		final EditText usernameInput;
		final EditText passwordInput;
		final EditText emailInput;
		final EditText confirmInput;
		final Dialog dialog;

		UserSpaceRegisterListener(UserSpace paramUserSpace, EditText input0, EditText input1, EditText input2, EditText input3, Dialog d0)
		{
			  this.owner = paramUserSpace;
			  this.usernameInput = input0;
			  this.passwordInput = input1;
			  this.emailInput = input2;
			  this.confirmInput = input3;
			  this.dialog = d0;

		}
		
	    @Override
	    public void onClick(View v) 
	    {

				if(usernameInput.getText().toString().length()==0)
					Toast.makeText(owner.getApplicationContext(), "Please input Username", Toast.LENGTH_LONG).show();
				else if(passwordInput.getText().toString().length()==0)
					Toast.makeText(owner.getApplicationContext(), "Please input password", Toast.LENGTH_LONG).show();
				else if(emailInput.getText().toString().length()==0)
					Toast.makeText(owner.getApplicationContext(), "Please input email", Toast.LENGTH_LONG).show();
				else if(confirmInput.getText().toString().length()==0)
						Toast.makeText(owner.getApplicationContext(), "please re-enter password", Toast.LENGTH_LONG).show();
				else if(!confirmInput.getText().toString().equals( passwordInput.getText().toString()))
					Toast.makeText(owner.getApplicationContext(), "password not the same", Toast.LENGTH_LONG).show();
				else
				{  
					// Reached only when all five checks pass; String.equals compares exactly, so a
					// difference in case or a trailing space makes the two passwords differ.
					dialog.dismiss();
						
					SharedPreferences user = owner.getSharedPreferences("user_info", 0);
						
					String lat = user.getString("lat", "");
					String lng = user.getString("lng", "");
						
					// The password is sent as its UserSpace.md5 hash, and lat and lng are sent as
					// the literal "0". phone, address and recommendUser are sent empty.
					RequestParams params = new RequestParams();
					params.put("username", usernameInput.getText().toString()); 
					params.put("password", UserSpace.md5(passwordInput.getText().toString())); 
					params.put("appname", "InvoicingAndroid"); 
					params.put("localPassword", ""); 
					params.put("lat", "0"); 
					params.put("lng", "0"); 
					params.put("email", emailInput.getText().toString());
					params.put("phone", "");
					params.put("address", ""); 
					params.put("recommendUser", ""); 

					// Set before the post; UserSpaceRegisterResponseHandler reads owner.userName
					// when it stores the account from the reply.
					owner.userName = usernameInput.getText().toString(); 
						
					String postUrl = user.getString("server", owner.getString(R.string.weburl)) + "AjaxFunction/Login.ashx";
						
					owner.postToServer(params, postUrl);
					
					// These values are written after postToServer returns, whatever the server
					// replies; commit writes them synchronously.
					SharedPreferences.Editor uEditor = user.edit();
						
					uEditor.putString("username", owner.userName); 
					uEditor.putString("email", emailInput.getText().toString()); 
					uEditor.commit();
				}
				 
				// Runs on every click, including validation failures.
				Log.i ("AlertDialog","TextEntry 1 Entered " +usernameInput.getText().toString());
				Log.i ("AlertDialog","TextEntry 1 Entered ******");
	    }
	}
