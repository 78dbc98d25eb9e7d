/*
 * Closes the PerfectUserInfo screen by finishing the activity when its close view is clicked.
 */
package com.inventory.Purchase;

import android.view.View;

final class PerfectUserInfoCloseListener implements android.view.View.OnClickListener
{
  final PerfectUserInfo info;
  
   PerfectUserInfoCloseListener(PerfectUserInfo perfectUserInfo)
  {
    super();
    info = perfectUserInfo;
  }

  @Override
  public final void onClick( View v )
  {
    info.finish();
  }
  
   

}
