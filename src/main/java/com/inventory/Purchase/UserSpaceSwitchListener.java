package com.inventory.Purchase;

import android.view.View;

	final class UserSpaceSwitchListener implements View.OnClickListener {
		final UserSpace owner;
	
		UserSpaceSwitchListener(UserSpace userSpace)
		{
			  this.owner = userSpace;
		}
		
		  @Override
		  public void onClick(View v) {
			  	UserSpace.installApp(owner);
	      }  
	}
