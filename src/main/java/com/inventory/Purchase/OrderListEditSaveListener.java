/*
 * Saves the payment fields typed into the order edit dialog: the four inputs pass through
 * OrderList.stripSpecialChars, blanks are defaulted, and in edit mode the order row is updated and
 * the list reloaded from its first page. An empty actual-pay field keeps the dialog open and shows
 * a toast instead.
 */
package com.inventory.Purchase;

import android.app.Dialog;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.welverex.database.InvoicingDatabase;

final class OrderListEditSaveListener implements android.view.View.OnClickListener
{
	final OrderList list;
	final Dialog dialog;
	final EditText actualPayEdit;
	final EditText shippingEdit;
	final EditText preferentialEdit;
	final EditText remarkEdit;
	
   OrderListEditSaveListener(final OrderList orderlist, final EditText actualPay, final EditText shipping, final EditText preferential, final EditText remark,final Dialog dialog)
  {
    super();
    list = orderlist;
    actualPayEdit = actualPay;
    shippingEdit = shipping;
    preferentialEdit = preferential;
    remarkEdit = remark;
    this.dialog =dialog;
  }

  @Override
  public final void onClick( View v )
  {
    String actualPay = OrderList.stripSpecialChars(actualPayEdit.getText().toString());
    String shipping = OrderList.stripSpecialChars(shippingEdit.getText().toString());
    String preferential = OrderList.stripSpecialChars(preferentialEdit.getText().toString());
    String remark = OrderList.stripSpecialChars(remarkEdit.getText().toString());
    // Blank shipping or preferential amounts are stored as "0", so clearing a field saves zero
    // rather than an empty value.
    if("".equals(shipping))
    {
    	shipping = "0";
    }
    if("".equals(preferential))
    {
    	preferential = "0";
    }
   // The length tested is that of the text after stripSpecialChars, not the raw input.
   if (0 == actualPay
            .length())
        {
	   Toast.makeText(list.getApplicationContext(), "Please input Username",
				 Toast.LENGTH_LONG).show();
            return;
        }
    // The dialog closes only once actualPay is non-empty.
    dialog.dismiss();
    Log.i("AlertDialog", "TextEntry 1 Entered " + actualPayEdit.getText().toString());
   if(list.mode == "edit")
   {
	  // Every value is escaped with sqlEscapeString before it goes into the SQL text.
	  InvoicingDatabase.executeSql("update Orders set ActualPay="+DatabaseUtils.sqlEscapeString(actualPay)
			  +", Shipping="+DatabaseUtils.sqlEscapeString(shipping)
			  +", Preferential="+DatabaseUtils.sqlEscapeString(preferential)
			  +", remark="+DatabaseUtils.sqlEscapeString(remark)
			  +" where id="+DatabaseUtils.sqlEscapeString(String.valueOf(list.orderId)));
	  // Clearing searchCondition and resetting the page index makes the reload drop any earlier
	  // filter and start at the first page.
	  list.searchCondition ="";
	  OrderList.resetPageIndex(list);
	  list.loadOrders(list.searchCondition);
	  list.lastQuery = "";
   }
   else
   {
	   Cursor table = InvoicingDatabase.queryCursor("select count(*) as num from orders where ordernum=?",new String[]{""});
	   if(table.getCount() >0)
	   {
		   table.moveToFirst();
		   table.getInt(0);
	   }
   }
  }
  
   

}
