/*
 * Button handler that closes the owning AccountTrend activity by calling finish on it.
 */
package com.inventory.Purchase;

import android.view.View;

	final class AccountTrendFinishListener implements View.OnClickListener {
		final AccountTrend owner;
	
		AccountTrendFinishListener(AccountTrend accountTrend)
		{
			  this.owner = accountTrend;
		}
		
	    @Override
	    public void onClick(View v) {
	    	owner.finish();
	    }  
	}
