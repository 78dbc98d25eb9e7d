package com.inventory.Purchase;

import android.view.View;

	final class UserSpaceSaveListener implements View.OnClickListener {
		final UserSpace owner;
	
		UserSpaceSaveListener(UserSpace userSpace)
		{
			  this.owner = userSpace;
		}
		
		  @Override
		  public void onClick(View v) {
			  	UserSpace.openPerfectUserInfo(owner);
	      }  
	}
