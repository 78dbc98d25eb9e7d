/*
 * Button handler that opens the registration dialog through the static
 * UserSpace.showRegisterDialog on the owner.
 */
package com.inventory.Purchase;

import android.view.View;

	final class UserSpaceSyncListener implements View.OnClickListener {
		final UserSpace owner;
	
		UserSpaceSyncListener(UserSpace userSpace)
		{
			  this.owner = userSpace;
		}
		
		  @Override
		  public void onClick(View v) {
			  	UserSpace.showRegisterDialog(owner);
	      }  
	}
