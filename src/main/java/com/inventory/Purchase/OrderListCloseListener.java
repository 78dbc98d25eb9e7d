/*
 * Finishes the OrderList activity on click, closing the order list screen and returning to the
 * previous one.
 */
package com.inventory.Purchase;

import android.view.View;

final class OrderListCloseListener implements android.view.View.OnClickListener
{
  final OrderList list;
  
   OrderListCloseListener(OrderList orderlist)
  {
    super();
    list = orderlist;
  }

  @Override
  public final void onClick( View v )
  {
    list.finish();
  }
  
   

}
