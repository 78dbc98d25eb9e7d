package com.inventory.Purchase;

import android.view.View;

/**
 * A button that tells OrderList to show the lines of the order.
 */
final class OrderListShowDetailListener implements android.view.View.OnClickListener
{
  final OrderList list;
  
   OrderListShowDetailListener(OrderList orderlist)
  {
    super();
    // The OrderList whose order lines this button shows, fixed when the listener is made.
    list = orderlist;
  }

  @Override
  public final void onClick( View v )
  {
    OrderList.showOrderDetail(list);
  }
  
   

}
