package com.inventory.Purchase;

import android.view.View;

/**
 * A button that tells OrderList to clear its orders.
 */
final class OrderListClearListener implements android.view.View.OnClickListener
{
  final OrderList list;
  
   OrderListClearListener(OrderList orderlist)
  {
    super();
    list = orderlist;
  }

  @Override
  public final void onClick( View v )
  {
    OrderList.clearOrders(list);
  }
  
   

}
