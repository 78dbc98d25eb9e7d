/*
 * Tapping an order row puts the list in edit mode and records the row's Id and position on
 * OrderList, then opens the order dialog through OrderList.showOrderDialog.
 */
package com.inventory.Purchase;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

final class OrderListItemClickListener implements android.widget.AdapterView.OnItemClickListener
{
  final OrderList list;
  
   OrderListItemClickListener(OrderList orderlist)
  {
    super();
    list = orderlist;
  }

  @Override
  public final void onItemClick( AdapterView parent, View v, int position, long id )
  {

		 HashMap item  = (HashMap)list.listView.getItemAtPosition(position); 
		list.mode = "edit";
		list.orderId = (String)item.get("Id");
		list.selectedPosition = position;
		 
		// Log.i throws on a null message, so lastQuery must be non-null here.
		Log.i("showText", list.lastQuery);
		OrderList.showOrderDialog(list);
  }
  
   

}
