/*
 * When the finger lifts over the view, opens product selection through PurchaseAdd.ChoseProduct.
 */
package com.inventory.Purchase;

import android.view.MotionEvent;
import android.view.View;

final class PurchaseAddChooseProductTouchListener implements View.OnTouchListener {

	final PurchaseAdd purchaseAdd;
	PurchaseAddChooseProductTouchListener(PurchaseAdd purchaseAdd){
		this.purchaseAdd = purchaseAdd;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
       if(event.getAction() == MotionEvent.ACTION_UP){
    	  purchaseAdd.ChoseProduct(v);
       }
		// Returning false lets the view still handle the touch itself.
		return false;
	}

}
