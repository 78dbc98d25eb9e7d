package com.inventory.Purchase;

import android.view.View;

	final class TrendListFinishListener  implements View.OnClickListener{
		final TrendList owner;
	
		TrendListFinishListener(TrendList trendList)
		{
			  this.owner = trendList;
		}
		
		 /**
		  * Calls finish on the owning TrendList when the button is clicked.
		  */
		 @Override
		 public void onClick(View v) {
	  		  owner.finish();
	     }  
	}
