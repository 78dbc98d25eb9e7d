package com.inventory.Purchase;

import android.widget.DatePicker;

/**
 * A date listener on PerfectUserInfo; the chosen date is ignored here.
 */
final class PerfectUserInfoDateListener implements android.app.DatePickerDialog.OnDateSetListener
{
  final PerfectUserInfo info;
  
   PerfectUserInfoDateListener(PerfectUserInfo perfectuserinfo)
  {
    super();
    info = perfectuserinfo;
  }

  @Override
  public final void onDateSet( DatePicker view, int year, int monthOfYear, int dayOfMonth )
  {
  }
  
   

}
