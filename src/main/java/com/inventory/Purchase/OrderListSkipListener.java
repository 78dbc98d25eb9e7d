/*
 * Skip-button handler for an order list dialog; the switch holds only a default case, so any
 * button returns without effect.
 */
package com.inventory.Purchase;

import android.content.DialogInterface;

final class OrderListSkipListener implements android.content.DialogInterface.OnClickListener
{
  final OrderList list;
  
   OrderListSkipListener(OrderList orderlist)
  {
    super();
    list = orderlist;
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
