package com.welverex.OA;

import android.app.TimePickerDialog;
import android.widget.EditText;
import android.widget.TimePicker;

/**
 * Appends " HH:MM" to the text already in the chosen field, so the date must be set first.
 */
final class AddAskForLeaveTimeSetListener
	implements TimePickerDialog.OnTimeSetListener
{
	final AddAskForLeave leave;

	AddAskForLeaveTimeSetListener(AddAskForLeave addAskForLeave)
	{
		leave = addAskForLeave;
	}

	@Override
	public final void onTimeSet(TimePicker timepicker, int i, int j)
	{
		String s;
		EditText edittext;
		StringBuilder stringbuilder;
		String s1;
		String s2;
		String s3;
		// This must see the same extraText that the date listener used, or the time lands in the
		// other field.
		if ("from".equals(leave.extraText))
		{
			// The current text is read and appended to, so picking the time twice adds a second
			// time.
			s3 = leave.fromDateEdit.getText().toString();
			edittext = leave.fromDateEdit;
			stringbuilder = (new StringBuilder()).append(s3).append(" ");
			// For example, 9 and 5 give pad("9") + ":" + pad("5") after the date and a space.
			s2 = AddAskForLeave.pad(String.valueOf(i));
			s1 = stringbuilder.append(s2).append(":").toString();
			String s4 = AddAskForLeave.pad(String.valueOf(j));
			s = (new StringBuilder()).append(s1).append(s4).toString();
		} else
		{
			String s5 = leave.toDateEdit.getText().toString();
			edittext = leave.toDateEdit;
			StringBuilder stringbuilder1 = (new StringBuilder()).append(s5).append(" ");
			String s6 = AddAskForLeave.pad(String.valueOf(i));
			String s7 = stringbuilder1.append(s6).append(":").toString();
			String s8 = AddAskForLeave.pad(String.valueOf(j));
			s = (new StringBuilder()).append(s7).append(s8).toString();
		}
		edittext.setText(s);
	}
}
