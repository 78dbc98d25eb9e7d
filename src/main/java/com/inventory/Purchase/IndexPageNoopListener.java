/*
 * Dialog button handler that ignores every button: the switch holds only a default case that
 * returns, and the page field is never read.
 */
package com.inventory.Purchase;

import android.content.DialogInterface;

final class IndexPageNoopListener implements android.content.DialogInterface.OnClickListener
{
  final IndexPage page;
  
   IndexPageNoopListener(IndexPage indexpage)
  {
    super();
    page = indexpage;
  }

  @Override
  public final void onClick( DialogInterface dialog, int which )
  {
    switch ( which )
    {
      default:
        return;
    }
  }
  
   

}
