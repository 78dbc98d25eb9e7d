package com.inventory.Purchase;

import android.view.View;

/**
 * A button that starts the order number search on OrderList.
 */
final class OrderListSearchListener implements android.view.View.OnClickListener
{
  final OrderList list;
  
   OrderListSearchListener(OrderList orderlist)
  {
    super();
    // The OrderList whose order number search this button runs, fixed when the listener is made.
    list = orderlist;
  }

  @Override
  public final void onClick( View v )
  {
    OrderList.searchByOrderNumber(list);
  }
  
   

}
