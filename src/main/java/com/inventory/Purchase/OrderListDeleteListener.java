/*
 * Deletes the order selected in OrderList, with its lines, from the local database, then reloads
 * the first page of the list and closes the dialog; it acts only when the list is in edit mode.
 */
package com.inventory.Purchase;

import android.app.Dialog;
import android.database.DatabaseUtils;
import android.view.View;

import com.welverex.database.InvoicingDatabase;

final class OrderListDeleteListener implements android.view.View.OnClickListener
{
	final OrderList list;
	final Dialog dialog;
	
   OrderListDeleteListener(final OrderList orderlist, final Dialog dialog)
  {
    super();
    list = orderlist;
    this.dialog = dialog;
  }

  @Override
  public final void onClick( View v )
  {
   if(list.mode == "edit")
   {
	  
	  InvoicingDatabase.executeSql("delete from orders where id="+DatabaseUtils.sqlEscapeString(String.valueOf(list.orderId)));
	    String sql = "delete from invoicing where ordernum=";
	  // A flag below 3 deletes from invoicing and 3 or above from sell, e.g. flag "1" targets
	  // invoicing and "4" targets sell; a non-numeric flag throws NumberFormatException.
	  if(Integer.parseInt(list.flag) < 3)
	  {
		  sql = "delete from invoicing where ordernum=";		  
	  }
	  else
	  {
		   sql = "delete from sell where ordernum=";		  
	  }
	  sql += DatabaseUtils.sqlEscapeString(String.valueOf(list.orderNum));
	  InvoicingDatabase.executeSql(sql);
	  list.searchCondition ="";
	  OrderList.resetPageIndex(list);
	  list.loadOrders(list.searchCondition);
	  list.lastQuery = "";
	  	dialog.dismiss();
	  list.lastQuery = "";
   }
  }
  

}
