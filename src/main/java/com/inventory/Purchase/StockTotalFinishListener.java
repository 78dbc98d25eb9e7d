package com.inventory.Purchase;

import android.view.View;

	final class StockTotalFinishListener implements View.OnClickListener {
		final stock_total owner;
	
		StockTotalFinishListener(stock_total paramstock_total)
		{
			  this.owner = paramstock_total;
		}
		
		 @Override
		 public void onClick(View v) {
	  		  owner.finish();
	     }  
	}
