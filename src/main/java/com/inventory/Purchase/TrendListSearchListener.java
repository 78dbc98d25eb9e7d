/*
 * Button handler that runs the static TrendList.search on the owning TrendList activity.
 */
package com.inventory.Purchase;

import android.view.View;

	final class TrendListSearchListener  implements View.OnClickListener{
		final TrendList owner;
	
		TrendListSearchListener(TrendList trendList)
		{
			  this.owner = trendList;
		}
		
		  @Override
		  public void onClick(View v) {
	  			TrendList.search(owner);
	      }  
	}
