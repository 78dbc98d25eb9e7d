/*
 * Writes the date chosen in a DatePickerDialog into the owner's dateEditText as year-month-day,
 * passing month and day through AccountAdd.padZero.
 */
package com.inventory.Purchase;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

	final class AccountAddDateSetListener implements DatePickerDialog.OnDateSetListener {
		final AccountAdd owner;
	
		AccountAddDateSetListener(AccountAdd accountAdd)
		{
			  this.owner = accountAdd;
		}
		
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			 	// DatePicker months are zero-based, so the +1 turns month index 0 into "1" before
			 	// padding.
			 	owner.dateEditText.setText(year + "-" + 
              			AccountAdd.padZero(String.valueOf(monthOfYear+1)) + "-" + 
              					AccountAdd.padZero(String.valueOf(dayOfMonth))); 
		}
	}
