/*
 * On the finger-up of a touch, asks AddOrderDetail.ChoseProduct to pick a product for the touched
 * view; returning false leaves the event to the view's own handling.
 */
package com.inventory.Purchase;

import android.view.MotionEvent;
import android.view.View;

final class BarcodeNameTouchListener implements View.OnTouchListener {

	final AddOrderDetail detail;
	BarcodeNameTouchListener(AddOrderDetail detail){
		this.detail = detail;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
       if(event.getAction() == MotionEvent.ACTION_UP){
    	  detail.ChoseProduct(v);
       }
		return false;
	}

}
