package com.inventory.Purchase;

import android.view.View;

	final class AccountTrendAddListener implements View.OnClickListener {
		final AccountTrend owner;
	
		AccountTrendAddListener(AccountTrend paramAccountTrend)
		{
			  this.owner = paramAccountTrend;
		}
		
		 @Override
		 public void onClick(View v) {
				        owner.add();
     	 }  
	}
