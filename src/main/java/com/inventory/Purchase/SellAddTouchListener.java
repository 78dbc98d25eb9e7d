package com.inventory.Purchase;

import android.view.MotionEvent;
import android.view.View;

/**
 * Refreshes the options on finger lift; returns false so the view still handles the touch.
 */
final class SellAddTouchListener implements android.view.View.OnTouchListener {

	public final boolean onTouch(final View v, final MotionEvent event) {
		int eventAction = event.getAction();
		switch (eventAction) {
			case MotionEvent.ACTION_UP :
				SellAdd.computeShouldPay(sellAdd);
				break;
		}
		return false;
	}

	final SellAdd sellAdd;

	SellAddTouchListener(final SellAdd sellAdd) {
		this.sellAdd = sellAdd;
	}
}
