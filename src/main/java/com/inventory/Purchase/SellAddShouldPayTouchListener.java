package com.inventory.Purchase;

import android.view.MotionEvent;
import android.view.View;

/**
 * On finger lift fills should-pay and actually-pay from number times sell price; returns false so
 * the view still handles the touch.
 */
final class SellAddShouldPayTouchListener implements android.view.View.OnTouchListener {

	public final boolean onTouch(final View v, final MotionEvent event) {
		int eventAction = event.getAction();
		// Only the finger lift is acted on, and down and move fall through. So each tap computes
		// the amounts once.
		switch (eventAction) {
			case MotionEvent.ACTION_UP :
				SellAdd.computeShouldPay(sellAdd);
				break;
		}
		return false;
	}

	final SellAdd sellAdd;

	SellAddShouldPayTouchListener(final SellAdd sellAdd) {
		this.sellAdd = sellAdd;
	}
}
