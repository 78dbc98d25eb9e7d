/*
 * Writes a picked date into one of three PurchaseAdd fields. The field is chosen by pendingValue,
 * which the touch listener set before opening the picker. For the purchase date, it keeps any time
 * already in the field and also fills in an order number. That number is a prefix picked by flag
 * followed by the date and time digits.
 */
package com.inventory.Purchase;

import android.app.DatePickerDialog;
import android.util.Log;
import android.widget.DatePicker;

final class PurchaseAddDateSetListener implements DatePickerDialog.OnDateSetListener {

	final PurchaseAdd purchaseAdd;
	PurchaseAddDateSetListener(PurchaseAdd purchaseAdd){
		this.purchaseAdd = purchaseAdd;
	}
	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		Log.i("finish dateType",purchaseAdd.pendingValue);
      	// DatePicker months start at 0, so monthOfYear 2 becomes 3 here.
      	String selMonth = PurchaseAdd.padTwoDigits(String.valueOf(monthOfYear+1));
 	    String selDay = PurchaseAdd.padTwoDigits(String.valueOf(dayOfMonth));
 	    String selDate = year+ "-"+selMonth +"-"+selDay;  
 	    String selTime = "";
      	String selDateEn = purchaseAdd.dateInput.getText().toString();
      	// The time is the text after the first space: D 14:30 keeps 14:30. With no space, or a
      	// space only at the start, selTime stays empty.
      	if (selDateEn.indexOf(" ")>0){
      		selTime = selDateEn.split(" ", -1)[1];
      	}
      	
		if ("purchseDate".equals(purchaseAdd.pendingValue)){
     	   purchaseAdd.dateInput.setText(selDate+" "+selTime);//上面已经显示了日期，时间手动设置
     	   
     	  String orderNum= selDate+selTime;     	  
     	  //生成订单号
     	  if (("1".equals(purchaseAdd.flag))){
     		 orderNum = "C"+orderNum;
     	  }else if(("2".equals(purchaseAdd.flag))){
     		 orderNum = "CT" + orderNum;
     	  }else if(("3".equals(purchaseAdd.flag)))
     	  {
     		 orderNum = "S"+orderNum;
     	  }else if(("4".equals(purchaseAdd.flag))){
     		 orderNum = "ST"+orderNum;
     	  }
     	  
     	  // Removing dashes, spaces and colons leaves only prefix and digits: flag 2 with
     	  // yyyy-mm-dd and hh:mm gives CTyyyymmddhhmm.
     	  orderNum = orderNum.replace("-","");
     	  orderNum = orderNum.replace(" ","");
     	  orderNum = orderNum.replace(":","");
     	  purchaseAdd.orderNumInput.setText(orderNum);//自动填充订单号
     	  
     	} else if ("makeDate".equals(purchaseAdd.pendingValue)){
     		// makeDate and validDate get only the date, without any time.
     		purchaseAdd.makeDateInput.setText(selDate);     		     		
     	}      	  
     	else if ("validDate".equals(purchaseAdd.pendingValue))
     	{
     		purchaseAdd.validDateInput.setText(selDate);     		     		
     	}	
	}

}
