/*
 * Button handler that runs the static UserSpace.runUserAction on the owning activity when clicked.
 */
package com.inventory.Purchase;

import android.view.View;

	final class UserSpaceClearListener implements View.OnClickListener {
		final UserSpace owner;
	
		UserSpaceClearListener(UserSpace userSpace)
		{
			  this.owner = userSpace;
		}
		
		  @Override
		  public void onClick(View v) {
	  			UserSpace.runUserAction(owner);
	      }  
	}
