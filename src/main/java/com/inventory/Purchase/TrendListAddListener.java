package com.inventory.Purchase;

import android.view.View;

	final class TrendListAddListener implements View.OnClickListener{
		final TrendList owner;
	
		TrendListAddListener(TrendList paramTrendList)
		{
			  this.owner = paramTrendList;
		}
		
		 @Override
		 public void onClick(View v) {
	  		 owner.add();
	     }    
	}
