package com.inventory.Purchase;

import android.view.View;

	final class UserSpaceSwitchListener implements View.OnClickListener {
		final UserSpace owner;
	
		UserSpaceSwitchListener(UserSpace paramUserSpace)
		{
			  this.owner = paramUserSpace;
		}
		
		  @Override
		  public void onClick(View v) {
			  	UserSpace.installApp(owner);
	      }  
	}
