/*
 * Button handler that closes the owning stock_total activity by calling finish on it.
 */
package com.inventory.Purchase;

import android.view.View;

	final class StockTotalFinishListener implements View.OnClickListener {
		final stock_total owner;
	
		StockTotalFinishListener(stock_total stockTotal)
		{
			  this.owner = stockTotal;
		}
		
		 @Override
		 public void onClick(View v) {
	  		  owner.finish();
	     }  
	}
