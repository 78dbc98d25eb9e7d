package com.inventory.Purchase;

import android.view.View;

	final class UserSpaceLogoutListener implements View.OnClickListener {
		final UserSpace owner;
	
		UserSpaceLogoutListener(UserSpace userSpace)
		{
			  this.owner = userSpace;
		}  
		
		  @Override
		  public void onClick(View v) {
			  UserSpace.checkUpdate(owner);
	      }  
	}
