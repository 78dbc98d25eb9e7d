/*
 * Button handler that closes the owning UserSpace activity by calling finish on it.
 */
package com.inventory.Purchase;

import android.view.View;

	final class UserSpaceFinishListener implements View.OnClickListener {
		final UserSpace owner;
	
		UserSpaceFinishListener(UserSpace userSpace)
		{
			  this.owner = userSpace;
		}
		
	  @Override
	  public void onClick(View v) {
			  	owner.finish();
	  }
	}
