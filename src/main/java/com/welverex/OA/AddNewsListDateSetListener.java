package com.welverex.OA;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * Fills dateEdit as year-month-day.
 */
final class AddNewsListDateSetListener
	implements DatePickerDialog.OnDateSetListener
{
	final AddNewsList list;

	AddNewsListDateSetListener(AddNewsList addNewsList)
	{
		list = addNewsList;
	}

	@Override
	public final void onDateSet(DatePicker datepicker, int i, int j, int k)
	{
		// The month starts at 0, hence j+1. For example, 2022, 0, 9 gives "2022-" + pad("1") + "-"
		// + pad("9").
		String s = (new StringBuilder()).append(i).append("-").append(AddNewsList.pad(String.valueOf(j + 1))).append("-").append(AddNewsList.pad(String.valueOf(k))).toString();
		list.dateEdit.setText(s);
	}
}
