/*
 * On finger-up, makes validDate the target that DatePickedListener fills and opens dialog 999;
 * returning true consumes every touch, so the view's own touch handling never runs.
 */
package com.inventory.Purchase;

import android.view.MotionEvent;
import android.view.View;

final class ValidDateTouchListener implements View.OnTouchListener {

	final AddOrderDetail detail;
	ValidDateTouchListener(AddOrderDetail detail){
		this.detail = detail;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		  if(event.getAction() == MotionEvent.ACTION_UP){
		    detail.dateTarget ="validDate";
		    detail.showDialog(999);
		  }
	  return true;
	}

}
