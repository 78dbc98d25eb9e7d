/*
 * Button handler that forwards each click to the owning AccountTrend activity's add method.
 */
package com.inventory.Purchase;

import android.view.View;

	final class AccountTrendAddListener implements View.OnClickListener {
		final AccountTrend owner;
	
		AccountTrendAddListener(AccountTrend accountTrend)
		{
			  this.owner = accountTrend;
		}
		
		 @Override
		 public void onClick(View v) {
				        owner.add();
     	 }  
	}
