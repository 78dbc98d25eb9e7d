/*
 * Button handler that runs the static UserSpace.openPerfectUserInfo on the owning UserSpace
 * activity.
 */
package com.inventory.Purchase;

import android.view.View;

	final class UserSpacePerfectInfoListener implements View.OnClickListener {
		final UserSpace owner;
	
		UserSpacePerfectInfoListener(UserSpace userSpace)
		{
			  this.owner = userSpace;
		}
		
		  @Override
		  public void onClick(View v) {
			  	UserSpace.openPerfectUserInfo(owner);
	      }  
	}
