package com.welverex.OA;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.EditText;

/**
 * First step of picking a leave date and time: it writes the date, then opens dialog 2 for the
 * time.
 */
final class AddAskForLeaveDateSetListener
	implements DatePickerDialog.OnDateSetListener
{
	final AddAskForLeave leave;

	AddAskForLeaveDateSetListener(AddAskForLeave addAskForLeave)
	{
		leave = addAskForLeave;
	}

	@Override
	public final void onDateSet(DatePicker datepicker, int i, int j, int k)
	{
		// Any value other than "from", including null, writes to toDateEdit.
		if ("from".equals(leave.extraText))
		{
			EditText edittext = leave.fromDateEdit;
			// The month starts at 0, so 1 is added before padding. For example, 2021, 11, 3 gives
			// "2021-" + pad("12") + "-" + pad("3").
			StringBuilder stringbuilder = (new StringBuilder()).append(i).append("-").append(
					AddAskForLeave.pad((new StringBuilder()).append(j + 1).toString())).append("-");
			String s = AddAskForLeave.pad(String.valueOf(k));
			edittext.setText(stringbuilder.append(s).toString());
		} else
		{
			EditText edittext1 = leave.toDateEdit;
			StringBuilder stringbuilder1 = (new StringBuilder()).append(i).append("-").append(
					AddAskForLeave.pad((new StringBuilder()).append(j + 1).toString())).append("-");
			String s1 = AddAskForLeave.pad(String.valueOf(k));
			edittext1.setText(stringbuilder1.append(s1).toString());
		}
		// Opening the time dialog after the date is set is what lets the time listener append to
		// the date text.
		leave.showDialog(2);
	}
}
