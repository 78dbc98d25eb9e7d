package com.inventory.Purchase;

import android.view.View;

/**
 * A button that tells OrderList to open a new order.
 */
final class OrderListReloadListener implements android.view.View.OnClickListener
{
  final OrderList list;
  
   OrderListReloadListener(OrderList orderlist)
  {
    super();
    list = orderlist;
  }

  @Override
  public final void onClick( View v )
  {
    OrderList.openAddOrder(list);
  }
  
   

}
