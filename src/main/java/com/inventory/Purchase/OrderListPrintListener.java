/*
 * Starts printing of the current order through the static OrderList.printOrder when its button is
 * clicked.
 */
package com.inventory.Purchase;

import android.view.View;

final class OrderListPrintListener implements android.view.View.OnClickListener
{
  final OrderList list;
  
   OrderListPrintListener(OrderList orderlist)
  {
    super();
    list = orderlist;
  }

  @Override
  public final void onClick( View v )
  {
   OrderList.printOrder(list);
  }
  
   

}
