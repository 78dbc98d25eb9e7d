/*
 * Fills AddNewsList.dateEdit with the date chosen in a DatePickerDialog, built as year, month and
 * day joined by dashes through AddNewsList.pad. There is a single date field here, so no target
 * flag is checked.
 */
package com.welverex.OA;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class AddNewsListDateSetListener
	implements DatePickerDialog.OnDateSetListener
{
	final AddNewsList list;

	AddNewsListDateSetListener(AddNewsList addNewsList)
	{
		list = addNewsList;
	}

	@Override
	public final void onDateSet(DatePicker datepicker, int year, int monthOfYear, int dayOfMonth)
	{
		// The month starts at 0, hence monthOfYear + 1. For example, 2022, 0, 9 gives "2022-" +
		// pad("1") + "-" + pad("9").
		list.dateEdit.setText((new StringBuilder()).append(year).append("-").append(AddNewsList.pad(String.valueOf(monthOfYear + 1))).append("-").append(AddNewsList.pad(String.valueOf(dayOfMonth))).toString());
	}
}
