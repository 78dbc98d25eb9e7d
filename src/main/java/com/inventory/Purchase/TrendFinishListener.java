package com.inventory.Purchase;

import android.view.View;

	final class TrendFinishListener implements View.OnClickListener {
		final Trend owner;
	
		TrendFinishListener(Trend paramTrend)
		{
			  this.owner = paramTrend;
		}
		
		  @Override
		  public void onClick(View v) {
			  	
			  	owner.finish();
		  }
	}
