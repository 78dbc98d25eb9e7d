/*
 * Opens the activity's date dialog when a touch on the field ends.
 */
package com.inventory.Purchase;

import android.view.MotionEvent;
import android.view.View;

final class DatePickerTouchListener implements
		android.view.View.OnTouchListener {

	/**
	 * Only ACTION_UP opens dialog 999, so it opens once per tap. Returning true consumes every
	 * event, so the view's own touch handling, such as taking focus for typing, never runs.
	 */
	public final boolean onTouch(final View v, final MotionEvent event) {
		int eventAction = event.getAction();
		switch (eventAction) {
			case MotionEvent.ACTION_UP :
				sellAdd.showDialog(999);
				break;
		}
		return true;
	}

	final SellAdd sellAdd;

	DatePickerTouchListener(final SellAdd sellAdd) {
		this.sellAdd = sellAdd;
	}
}
