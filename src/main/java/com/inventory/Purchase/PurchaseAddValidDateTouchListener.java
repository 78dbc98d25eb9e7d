/*
 * When the finger lifts, marks validDate as the field to fill and opens date dialog 999, whose
 * listener then writes validDateInput; true consumes each touch.
 */
package com.inventory.Purchase;

import android.view.MotionEvent;
import android.view.View;

final class PurchaseAddValidDateTouchListener implements View.OnTouchListener {

	final PurchaseAdd purchaseAdd;
	PurchaseAddValidDateTouchListener(PurchaseAdd purchaseAdd){
		this.purchaseAdd = purchaseAdd;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		  if(event.getAction() == MotionEvent.ACTION_UP){
		    //点击弹出日期对话框
		   
		    purchaseAdd.pendingValue ="validDate";    			      
		    purchaseAdd.showDialog(999);    		    		      
		  }
	  return true;
	}

}
