package com.inventory.Purchase;

import android.view.View;

/**
 * A button that tells OrderList to look for a Bluetooth printer.
 */
final class OrderListPrintTestListener implements android.view.View.OnClickListener
{
  final OrderList list;
  
   OrderListPrintTestListener(OrderList orderlist)
  {
    super();
    // The OrderList whose printer search this button starts, fixed when the listener is made.
    list = orderlist;
  }

  @Override
  public final void onClick( View v )
  {
    OrderList.printTest(list);
  }
  
   

}
