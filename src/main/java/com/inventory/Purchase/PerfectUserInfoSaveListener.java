/*
 * Hands the save button's click to PerfectUserInfo.save, which does the work.
 */
package com.inventory.Purchase;

import android.view.View;

final class PerfectUserInfoSaveListener implements android.view.View.OnClickListener
{
  final PerfectUserInfo info;
  
   PerfectUserInfoSaveListener(PerfectUserInfo perfectUserInfo)
  {
    super();
    info = perfectUserInfo;
  }

  @Override
  public final void onClick( View v )
  {
    info.save();
  }
  
   

}
