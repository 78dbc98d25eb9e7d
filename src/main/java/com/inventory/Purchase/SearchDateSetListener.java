/*
 * Writes a picked date as year-MM-DD into the check-in or check-out field of SearchActivity.
 */
package com.inventory.Purchase;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class SearchDateSetListener implements DatePickerDialog.OnDateSetListener {

	final SearchActivity searchActivity;
	SearchDateSetListener(SearchActivity activity){
		this.searchActivity = activity;
	}
	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		String strMonth = "";
		String strDay = "";			
		int month = monthOfYear+1;
		// monthOfYear 0 becomes 01, and day 15 stays 15.
		if (month<10){
			strMonth = "0"+month;					
		}else{
			strMonth = String.valueOf(month);
		}
		if (dayOfMonth<10){						
			strDay = "0"+dayOfMonth;		
		}else{
			strDay = String.valueOf(dayOfMonth);
		}
		// dialogId 1 fills checkinInput; any other value fills checkoutInput.
		if (searchActivity.dialogId==1){													
			searchActivity.checkinInput.setText(year+ "-"+strMonth +"-"+strDay);
		}else{						
			searchActivity.checkoutInput.setText(year+"-"+strMonth+"-"+strDay);					
		}

	}

}
