/*
 * Writes a picked date as year-month-day into fromDateEdit when pickerTarget is "from", into
 * toDateEdit otherwise, and then opens dialog 2. AddAskForLeaveTimeSetListener extends this text
 * with the time, so the date has to be in the field first.
 */
package com.welverex.OA;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.EditText;

final class AddAskForLeaveDateSetListener
	implements DatePickerDialog.OnDateSetListener
{
	final AddAskForLeave leave;

	AddAskForLeaveDateSetListener(AddAskForLeave addAskForLeave)
	{
		leave = addAskForLeave;
	}

	@Override
	public final void onDateSet(DatePicker datepicker, int year, int monthOfYear, int dayOfMonth)
	{
		if ("from".equals(leave.pickerTarget))
		{
			EditText edittext = leave.fromDateEdit;
			// monthOfYear starts at 0: 2023, 11, 3 gives "2023-" + pad("12") + "-" + pad("3").
			StringBuilder stringbuilder = (new StringBuilder()).append(year).append("-").append(
					AddAskForLeave.pad((new StringBuilder()).append(monthOfYear + 1).toString())).append("-");
			String dayText = AddAskForLeave.pad(String.valueOf(dayOfMonth));
			edittext.setText(stringbuilder.append(dayText).toString());
		} else
		{
			EditText edittext = leave.toDateEdit;
			StringBuilder stringbuilder = (new StringBuilder()).append(year).append("-").append(
					AddAskForLeave.pad((new StringBuilder()).append(monthOfYear + 1).toString())).append("-");
			String dayText = AddAskForLeave.pad(String.valueOf(dayOfMonth));
			edittext.setText(stringbuilder.append(dayText).toString());
		}
		// pickerTarget is not reset, so whatever reads it next still sees the field just filled.
		leave.showDialog(2);
	}
}
