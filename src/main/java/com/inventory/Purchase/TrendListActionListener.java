package com.inventory.Purchase;

import android.view.View;

	final class TrendListActionListener  implements View.OnClickListener{
		final TrendList owner;
	
		TrendListActionListener(TrendList trendList)
		{
			  this.owner = trendList;
		}
		
		  @Override
		  public void onClick(View v) {
	  			TrendList.search(owner);
	      }  
	}
