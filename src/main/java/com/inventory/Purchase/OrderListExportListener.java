package com.inventory.Purchase;

import android.view.View;

/**
 * A button that tells OrderList to look for a Bluetooth printer.
 */
final class OrderListExportListener implements android.view.View.OnClickListener
{
  final OrderList list;
  
   OrderListExportListener(OrderList orderlist)
  {
    super();
    list = orderlist;
  }

  @Override
  public final void onClick( View v )
  {
    OrderList.printTest(list);
  }
  
   

}
