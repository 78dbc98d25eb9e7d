package com.inventory.Purchase;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class SearchDateSetListener implements DatePickerDialog.OnDateSetListener {

	final SearchActivity searchActivity;
	SearchDateSetListener(SearchActivity activity){
		this.searchActivity = activity;
	}
	@Override
	public void onDateSet(DatePicker arg0, int arg1, int arg2, int arg3) {
		String strMonth = "";
		String strDay = "";			
		int month = arg2+1;
		if (month<10){
			strMonth = "0"+month;					
		}else{
			strMonth = String.valueOf(month);
		}
		if (arg3<10){						
			strDay = "0"+arg3;		
		}else{
			strDay = String.valueOf(arg3);
		}
		if (searchActivity.dialogId==1){													
			searchActivity.checkinInput.setText(arg1+ "-"+strMonth +"-"+strDay);
		}else{						
			searchActivity.checkoutInput.setText(arg1+"-"+strMonth+"-"+strDay);					
		}

	}

}
