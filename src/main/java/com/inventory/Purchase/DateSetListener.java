/*
 * Writes the picked date into SellAdd's date field and derives the order number field from that
 * text.
 */
package com.inventory.Purchase;

import android.widget.DatePicker;

final class DateSetListener implements
		android.app.DatePickerDialog.OnDateSetListener {

	public final void onDateSet(final DatePicker view, final int yearValue,
			final int monthValue, final int dayOfMonth) {
		// DatePicker months are zero-based, so monthValue 0 is passed to padZero as "1". Year,
		// month and day are joined with hyphens.
		sellAdd.dateEdit
				.setText((new StringBuilder()).append(yearValue).append("-")
						.append(SellAdd.padZero(String.valueOf(monthValue + 1)))
						.append("-").append(SellAdd.padZero(String.valueOf(dayOfMonth)))
						.toString());
		// The order number is the date text just written with its hyphens, spaces and colons
		// removed.
		sellAdd.orderNumEdit
				.setText(sellAdd.dateEdit.getText().toString()
						.replace("-", "").replace(" ", "").replace(":", ""));
	}

	final SellAdd sellAdd;

	DateSetListener(final SellAdd sellAdd) {
		this.sellAdd = sellAdd;
	}
}
