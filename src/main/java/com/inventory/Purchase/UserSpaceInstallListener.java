/*
 * Button handler that runs the static UserSpace.installApp on the owning UserSpace activity.
 */
package com.inventory.Purchase;

import android.view.View;

	final class UserSpaceInstallListener implements View.OnClickListener {
		final UserSpace owner;
	
		UserSpaceInstallListener(UserSpace userSpace)
		{
			  this.owner = userSpace;
		}
		
		  @Override
		  public void onClick(View v) {
			  	UserSpace.installApp(owner);
	      }  
	}
