/*
 * When a touch is released, calls the static AccountAdd.currentDateTime without passing the owner.
 * Returning true consumes every touch event, so the view's default handling never runs.
 */
package com.inventory.Purchase;

import android.view.MotionEvent;
import android.view.View;

	final class AccountAddTouchListener implements View.OnTouchListener {
		final AccountAdd owner;
	
		AccountAddTouchListener(AccountAdd accountAdd)
		{
			  this.owner = accountAdd;
		}
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if(event.getAction() == MotionEvent.ACTION_UP)
			{
				AccountAdd.currentDateTime();
			}
			return true;
		}
	}
