/*
 * Button handler that closes the owning Trend activity by calling finish on it.
 */
package com.inventory.Purchase;

import android.view.View;

	final class TrendFinishListener implements View.OnClickListener {
		final Trend owner;
	
		TrendFinishListener(Trend trend)
		{
			  this.owner = trend;
		}
		
		  @Override
		  public void onClick(View v) {
			  	
			  	owner.finish();
		  }
	}
