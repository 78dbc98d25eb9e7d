/*
 * Button handler that forwards each click straight to the owning AccountAdd activity's delete
 * method.
 */
package com.inventory.Purchase;

import android.view.View;

	final class AccountAddDeleteListener implements View.OnClickListener {
		final AccountAdd owner;
	
		AccountAddDeleteListener(AccountAdd accountAdd)
		{
			  this.owner = accountAdd;
		}
		
	    @Override
	    public void onClick(View v) {
	    	owner.delete();
	    }
	}
