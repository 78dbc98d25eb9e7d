package com.inventory.Purchase;

import android.view.View;

/**
 * A button that tells OrderList to open a new order.
 */
final class OrderListAddListener implements android.view.View.OnClickListener
{
  final OrderList list;
  
   OrderListAddListener(OrderList orderlist)
  {
    super();
    // The OrderList this button works on, fixed when the listener is made.
    list = orderlist;
  }

  @Override
  public final void onClick( View v )
  {
    OrderList.openAddOrder(list);
  }
  
   

}
