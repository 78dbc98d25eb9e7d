/*
 * Button handler that runs the static UserSpace.checkUpdate on the owning UserSpace activity.
 */
package com.inventory.Purchase;

import android.view.View;

	final class UserSpaceCheckUpdateListener implements View.OnClickListener {
		final UserSpace owner;
	
		UserSpaceCheckUpdateListener(UserSpace userSpace)
		{
			  this.owner = userSpace;
		}  
		
		  @Override
		  public void onClick(View v) {
			  UserSpace.checkUpdate(owner);
	      }  
	}
