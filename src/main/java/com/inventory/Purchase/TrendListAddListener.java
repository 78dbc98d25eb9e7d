/*
 * Button handler that forwards each click to the owning TrendList activity's add method.
 */
package com.inventory.Purchase;

import android.view.View;

	final class TrendListAddListener implements View.OnClickListener{
		final TrendList owner;
	
		TrendListAddListener(TrendList trendList)
		{
			  this.owner = trendList;
		}
		
		 @Override
		 public void onClick(View v) {
	  		 owner.add();
	     }    
	}
