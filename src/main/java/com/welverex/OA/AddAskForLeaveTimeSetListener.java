/*
 * Appends a picked time to whichever date field pickerTarget selects. It reads that field's
 * current text and writes back the text plus " " + pad(hour) + ":" + pad(minute). Because it
 * extends the text rather than replacing it, it relies on AddAskForLeaveDateSetListener having
 * written the date into the same field.
 */
package com.welverex.OA;

import android.app.TimePickerDialog;
import android.widget.EditText;
import android.widget.TimePicker;

final class AddAskForLeaveTimeSetListener
	implements TimePickerDialog.OnTimeSetListener
{
	final AddAskForLeave leave;

	AddAskForLeaveTimeSetListener(AddAskForLeave addAskForLeave)
	{
		leave = addAskForLeave;
	}

	@Override
	public final void onTimeSet(TimePicker timepicker, int hourOfDay, int minute)
	{
		String text;
		EditText edittext;
		StringBuilder stringbuilder;
		String withHour;
		String hourText;
		String fromText;
		// This must see the same pickerTarget that the date listener used, or the time lands in the
		// other field.
		if ("from".equals(leave.pickerTarget))
		{
			// From "2023-05-04", hour 9 and minute 30 give "2023-05-04 " + pad("9") + ":" +
			// pad("30").
			fromText = leave.fromDateEdit.getText().toString();
			edittext = leave.fromDateEdit;
			stringbuilder = (new StringBuilder()).append(fromText).append(" ");
			hourText = AddAskForLeave.pad(String.valueOf(hourOfDay));
			withHour = stringbuilder.append(hourText).append(":").toString();
			String minuteText = AddAskForLeave.pad(String.valueOf(minute));
			text = (new StringBuilder()).append(withHour).append(minuteText).toString();
		} else
		{
			// Any pickerTarget other than "from", null included, lands here and writes to
			// toDateEdit.
			String toText = leave.toDateEdit.getText().toString();
			edittext = leave.toDateEdit;
			StringBuilder toBuilder = (new StringBuilder()).append(toText).append(" ");
			String toHourText = AddAskForLeave.pad(String.valueOf(hourOfDay));
			String toWithHour = toBuilder.append(toHourText).append(":").toString();
			String toMinuteText = AddAskForLeave.pad(String.valueOf(minute));
			text = (new StringBuilder()).append(toWithHour).append(toMinuteText).toString();
		}
		edittext.setText(text);
	}
}
