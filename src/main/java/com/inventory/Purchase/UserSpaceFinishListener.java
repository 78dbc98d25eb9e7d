package com.inventory.Purchase;

import android.view.View;

	final class UserSpaceFinishListener implements View.OnClickListener {
		final UserSpace owner;
	
		UserSpaceFinishListener(UserSpace paramUserSpace)
		{
			  this.owner = paramUserSpace;
		}
		
	  @Override
	  public void onClick(View v) {
			  	owner.finish();
	  }
	}
