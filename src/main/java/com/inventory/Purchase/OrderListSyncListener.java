package com.inventory.Purchase;

import android.view.View;

/**
 * A button that starts sync on OrderList.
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
    OrderList.sync(list);
  }
  
   

}
