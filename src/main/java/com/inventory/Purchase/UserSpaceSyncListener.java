package com.inventory.Purchase;

import android.view.View;

	final class UserSpaceSyncListener implements View.OnClickListener {
		final UserSpace owner;
	
		UserSpaceSyncListener(UserSpace paramUserSpace)
		{
			  this.owner = paramUserSpace;
		}
		
		  @Override
		  public void onClick(View v) {
			  	UserSpace.showRegisterDialog(owner);
	      }  
	}
