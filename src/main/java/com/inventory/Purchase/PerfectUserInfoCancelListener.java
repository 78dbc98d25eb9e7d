/*
 * Negative-button handler for a PerfectUserInfo dialog: cancelling closes the dialog and runs any
 * cancel listener the dialog has.
 */
package com.inventory.Purchase;

import android.content.DialogInterface;

final class PerfectUserInfoCancelListener implements android.content.DialogInterface.OnClickListener
{
  final PerfectUserInfo info;
  
   PerfectUserInfoCancelListener(PerfectUserInfo perfectUserInfo)
  {
    super();
    info = perfectUserInfo;
  }

  @Override
  public final void onClick( DialogInterface dialog, int id )
  {
    dialog.cancel();
  }
  
   

}
