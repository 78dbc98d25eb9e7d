/*
 * On finger-up, recalculates the amount through AddOrderDetail.calculateAmount; returning false
 * lets the view go on handling the touch as usual.
 */
package com.inventory.Purchase;

import android.view.MotionEvent;
import android.view.View;

final class NumberTouchListener implements View.OnTouchListener {

	final AddOrderDetail detail;
	NumberTouchListener(AddOrderDetail detail){
		this.detail = detail;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
       if(event.getAction() == MotionEvent.ACTION_UP){
    	  AddOrderDetail.calculateAmount(detail);
       }
		return false;
	}

}
