/*
 * When the finger lifts, marks makeDate as the field to fill and opens date dialog 999, whose
 * listener writes the result into makeDateInput.
 */
package com.inventory.Purchase;

import android.view.MotionEvent;
import android.view.View;

final class PurchaseAddMakeDateTouchListener implements View.OnTouchListener {

	final PurchaseAdd purchaseAdd;
	PurchaseAddMakeDateTouchListener(PurchaseAdd purchaseAdd){
		this.purchaseAdd = purchaseAdd;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		  if(event.getAction() == MotionEvent.ACTION_UP){
		    //点击弹出日期对话框
		   
		    purchaseAdd.pendingValue ="makeDate";    			      
		    purchaseAdd.showDialog(999);    		    		      
		  }
	  // Returning true consumes each touch, so the field never takes the event itself.
	  return true;
	}

}
