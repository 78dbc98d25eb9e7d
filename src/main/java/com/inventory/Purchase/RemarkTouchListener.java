/*
 * Touch listener that reacts to no event and returns false, so the view handles every touch
 * itself.
 */
package com.inventory.Purchase;

import android.view.MotionEvent;
import android.view.View;

final class RemarkTouchListener implements View.OnTouchListener {

	final AddOrderDetail detail;
	RemarkTouchListener(AddOrderDetail detail){
		this.detail = detail;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

}
