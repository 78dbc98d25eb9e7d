package com.welverex.OA;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * Writes the picked date into dateTimeEdit whatever pickerTarget holds.
 */
final class AddApprovalDateSetListener
	implements DatePickerDialog.OnDateSetListener
{
	final AddApproval approval;

	AddApprovalDateSetListener(AddApproval addApproval)
	{
		approval = addApproval;
	}

	@Override
	public final void onDateSet(DatePicker datepicker, int year, int monthOfYear, int dayOfMonth)
	{
		// The picker's month starts at 0, so monthOfYear + 1 is used. For example, 2020, month 0,
		// day 5 gives "2020-" + padZero("1") + "-" + padZero("5").
		approval.dateTimeEdit.setText((new StringBuilder()).append(year).append("-").append(AddApproval.padZero(String.valueOf(monthOfYear + 1))).append("-").append(AddApproval.padZero(String.valueOf(dayOfMonth))).toString());
	}
}
