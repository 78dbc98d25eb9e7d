/*
 * Routes the two buttons of an IndexPage dialog: the positive one opens the login dialog and the
 * negative one runs the purchase check.
 */
package com.inventory.Purchase;

import android.content.DialogInterface;

import com.welverex.update.UpdateManager;

final class IndexPageConfirmListener implements android.content.DialogInterface.OnClickListener
{
  final IndexPage page;
  
   IndexPageConfirmListener(IndexPage indexpage)
  {
    super();
    page = indexpage;
  }

  @Override
  public final void onClick( DialogInterface dialog, int which )
  {
    switch ( which )
    {
      // -1 and -2 are DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE; any other button does
      // nothing.
      case -1:
    	  page.showLoginDialog();
        break;

      case -2:
    	  UpdateManager.checkPurchase(page);  
        return;
    }
  }
  
   

}
