/*
 * Closes the Sell screen by calling finish on click.
 */
package com.inventory.Purchase;

import android.view.View;

final class SellFinishClickListener implements View.OnClickListener {

	final Sell sell;
	SellFinishClickListener(Sell sell){
		this.sell = sell;
	}
	@Override
	public void onClick(View v) {
		sell.finish();
	}

}
