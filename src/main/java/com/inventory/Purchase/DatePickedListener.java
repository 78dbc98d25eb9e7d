/*
 * Writes the picked date as year-month-day text into whichever AddOrderDetail date field
 * dateTarget names, makeDate or validDate.
 */
package com.inventory.Purchase;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class DatePickedListener implements DatePickerDialog.OnDateSetListener {

	final AddOrderDetail detail;
	DatePickedListener(AddOrderDetail detail){
		this.detail = detail;
	}
	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		// DatePicker months count from 0, so month 0 is written as 1 before padding.
		String selDate = year + "-" + AddOrderDetail.padZero(String.valueOf(month + 1)) + "-"
				+ AddOrderDetail.padZero(String.valueOf(day));
		// Any other dateTarget value leaves both fields unchanged.
		if ("makeDate".equals(detail.dateTarget)) {
			detail.makeDateEdit.setText(selDate);
		} else if ("validDate".equals(detail.dateTarget)) {
			detail.validDateEdit.setText(selDate);
		}
	}

}
