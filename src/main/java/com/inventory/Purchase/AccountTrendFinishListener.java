package com.inventory.Purchase;

import android.view.View;

	final class AccountTrendFinishListener implements View.OnClickListener {
		final AccountTrend owner;
	
		AccountTrendFinishListener(AccountTrend paramAccountTrend)
		{
			  this.owner = paramAccountTrend;
		}
		
	    @Override
	    public void onClick(View v) {
	    	owner.finish();
	    }  
	}
