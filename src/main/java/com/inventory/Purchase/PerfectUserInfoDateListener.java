/*
 * Date callback for PerfectUserInfo's date dialogs whose body is empty, so a chosen year, month
 * and day are not stored.
 */
package com.inventory.Purchase;

import android.widget.DatePicker;

final class PerfectUserInfoDateListener implements android.app.DatePickerDialog.OnDateSetListener
{
  final PerfectUserInfo info;
  
   PerfectUserInfoDateListener(PerfectUserInfo perfectUserInfo)
  {
    super();
    info = perfectUserInfo;
  }

  @Override
  public final void onDateSet( DatePicker view, int year, int monthOfYear, int dayOfMonth )
  {
  }
  
   

}
