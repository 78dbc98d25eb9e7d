package com.inventory.Purchase;

import android.view.View;

/**
 * A button that starts the order number search on OrderList.
 */
final class OrderListSyncListener implements android.view.View.OnClickListener
{
  final OrderList list;
  
   OrderListSyncListener(OrderList orderlist)
  {
    super();
    list = orderlist;
  }

  @Override
  public final void onClick( View v )
  {
    OrderList.searchByOrderNumber(list);
  }
  
   

}
