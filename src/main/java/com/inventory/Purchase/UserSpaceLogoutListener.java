package com.inventory.Purchase;

import android.view.View;

	final class UserSpaceLogoutListener implements View.OnClickListener {
		final UserSpace owner;
	
		UserSpaceLogoutListener(UserSpace paramUserSpace)
		{
			  this.owner = paramUserSpace;
		}  
		
		  @Override
		  public void onClick(View v) {
			  UserSpace.checkUpdate(owner);
	      }  
	}
