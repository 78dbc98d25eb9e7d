/*
 * Button handler that runs the static UserSpace.logout on the owning activity when clicked.
 */
package com.inventory.Purchase;

import android.view.View;

	final class UserSpaceRefreshListener implements View.OnClickListener {
		final UserSpace owner;
	
		UserSpaceRefreshListener(UserSpace userSpace)
		{
			  this.owner = userSpace;
		}
		
		  @Override
		  public void onClick(View v) {
	  			UserSpace.logout(owner);
	      }  
	}
