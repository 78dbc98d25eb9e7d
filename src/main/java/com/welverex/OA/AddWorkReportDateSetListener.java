package com.welverex.OA;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * Writes the picked date into the report's date field as year-month-day.
 */
final class AddWorkReportDateSetListener implements DatePickerDialog.OnDateSetListener {
     
    AddWorkReportDateSetListener(AddWorkReport owner) {
        report = owner;
    }
    final AddWorkReport report;

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
		// DatePicker months run 0 to 11, hence monthOfYear + 1; picking 5 March 2024 gives
		// monthOfYear = 2 and the text "2024-03-05" once padZero is applied.
		report.dateEditText.setText((new StringBuilder().append(year).append("-")
		  .append(AddWorkReport.padZero(String.valueOf(monthOfYear + 1))).append("-").append(AddWorkReport.padZero(String.valueOf(dayOfMonth)))).toString());
    }
}
