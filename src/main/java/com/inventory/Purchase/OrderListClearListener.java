package com.inventory.Purchase;

import android.view.View;

/**
 * A button that tells OrderList to show the lines of the order.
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
    OrderList.showOrderDetail(list);
  }
  
   

}
