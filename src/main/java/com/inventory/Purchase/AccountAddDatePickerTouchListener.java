/*
 * When a touch on the view is released, opens the activity's dialog with id 999. Every touch event
 * is consumed, so the view's own touch handling never runs.
 */
package com.inventory.Purchase;

import android.view.MotionEvent;
import android.view.View;

	final class AccountAddDatePickerTouchListener implements View.OnTouchListener {
		final AccountAdd owner;
	
		AccountAddDatePickerTouchListener(AccountAdd accountAdd)
		{
			  this.owner = accountAdd;
		}
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if(event.getAction() == MotionEvent.ACTION_UP)
			{
				owner.showDialog(999);
			}
			return true;
		}
	}
