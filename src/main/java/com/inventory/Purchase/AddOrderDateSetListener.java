/*
 * Handles a date chosen in AddOrder's date dialog. When dateTarget is the purchase date, it writes
 * the new date into the date field while keeping any time already there. It also rebuilds the
 * order number from that date, the time and a prefix chosen by orderFlag.
 */
package com.inventory.Purchase;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class AddOrderDateSetListener implements DatePickerDialog.OnDateSetListener {

    final AddOrder addOrder;

    AddOrderDateSetListener(AddOrder activity) {
        this.addOrder=activity;        
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // DatePicker months count from zero, so one is added before padZero is applied to month
        // and day.
        String dateStr = year + "-" + AddOrder.padZero(String.valueOf(monthOfYear + 1)) + "-" + AddOrder.padZero(String.valueOf(dayOfMonth));

        String oldDate = addOrder.dateEditText.getText().toString();
        // The time part is whatever follows the first space. It is empty when the field has no
        // space or starts with one, because the test is indexOf > 0.
        String oldTime = oldDate.indexOf(" ") > 0 ? oldDate.split(" ", -1)[1] : "";

        if ("purchseDate".equals(addOrder.dateTarget)) {
            addOrder.dateEditText.setText(dateStr + " " + oldTime);

            String uuid = dateStr + oldTime;

            // Flags 1 and 2 add the prefixes C and CT, and flags 3 and 4 add S and ST. Any other
            // flag adds no prefix.
            if ("1".equals(addOrder.orderFlag)) {
                uuid = "C" + uuid;
            } else if ("2".equals(addOrder.orderFlag)) {
                uuid = "CT" + uuid;
            }
            if ("3".equals(addOrder.orderFlag)) {
                uuid = "S" + uuid;
            } else if ("4".equals(addOrder.orderFlag)) {
                uuid = "ST" + uuid;
            }

            // Stripping separators turns, for example, "C2017-01-0510:30" into "C201701051030".
            uuid = uuid.replace("-", "");
            uuid = uuid.replace(" ", "");
            uuid = uuid.replace(":", "");

            addOrder.orderNumEditText.setText(uuid);
        }

    }
}
