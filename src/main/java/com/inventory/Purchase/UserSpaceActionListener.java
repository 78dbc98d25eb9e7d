/*
 * Button handler that asks the owning UserSpace activity to show its login dialog.
 */
package com.inventory.Purchase;

import android.view.View;

	final class UserSpaceActionListener implements View.OnClickListener {
		final UserSpace owner;
	
		UserSpaceActionListener(UserSpace userSpace)
		{
			  this.owner = userSpace;
		}
		
		  @Override
		  public void onClick(View v) {
	  			owner.showLoginDialog();
	      }  
	}
