/*
 * Builds a plain-text receipt for one order number. A dashed block first lists each line item with
 * its color, size, quantity, price and computed total. The order header follows, with date,
 * amounts, supplier name and phone, and staff user. Both parts are read through
 * InvoicingDatabase.queryCursor, and each cursor is closed before the next query reopens the
 * database.
 */
package com.welverex.database;

import android.database.Cursor;
import android.util.Log;

import java.util.HashMap;

public final class OrderReport {

	
	public static String buildOrderReport(String orderNum,String flag){
		HashMap<String, Object> hashmap ;
		String  queryString = "";
		String orderReportString="";
		String[] args = new String[]{String.valueOf(orderNum)};
		// Only the exact flag "sell" reads the sell table; any other value, including null, reads
		// the purchase rows in invoicing.
		if("sell".equals(flag)){
			// The left joins keep items with no matching color or size, and those columns then
			// print as "null".
			queryString = "select productname,sellNum,sellPrice,b.typename as color,c.typename as size from  (select * from sell where  ordernum=? ) a  left join (select id,typename from productType where belong='color') b on a.colorid=b.id  left join (select id,typename from productType where belong='size') c on a.sizeid=c.id ";
			 
		}else{//Purchase
			queryString = "select productname,inNum,buyPrice,b.typename as color,c.typename as size from   (select * from invoicing where  ordernum=? ) a  left join (select id,typename from productType where belong='color') b on a.colorid=b.id  left join (select id,typename from productType where belong='size') c on a.sizeid=c.id ";
		}
		Cursor cursor =InvoicingDatabase.queryCursor(queryString,
	                args);
		
		  Log.i("num",String.valueOf(cursor.getCount()));
	      orderReportString +="------------------------\n";
	      while (cursor.moveToNext()) {
	        float number = cursor.getFloat(1);
	        float price = cursor.getFloat(2);
	        // The total is price times quantity, so 3 at 2.5 gives 7.5.
	        float total=price*number;
	        orderReportString += cursor.getString(0) +" "+cursor.getString(3)+" "
	        		+cursor.getString(4)+"  "+cursor.getString(1)+"*"+cursor.getString(2)+"="+total+"\n";
			}
	      cursor.close();
	      orderReportString += "-----------------------\n";
	      cursor = InvoicingDatabase.queryCursor(
							"select a.ordernum as ordernum,a.addtime as addtime,a.shouldpay as shouldpay,a.ActualPay as ActualPay,b.name as name,b.phone as phone,c.username as staff from (select *  from orders where ordernum=?) a left join supplier b on a.supplierid=b.id left join  user c on a.StaffId=c.id ",
							args);
	        // One block is appended for each matching orders row, each ending in a blank line.
	        while (cursor.moveToNext()) {
	        	hashmap = new HashMap<String, Object>();
	        	cursor.getFloat(1);
	        	cursor.getFloat(2);
	        orderReportString +=" ordernum:"+cursor.getString(0)
	        		+" \n date: "+cursor.getString(1)
					+" \n shouldpay:"+cursor.getString(2)
					+" actualpay:"+cursor.getString(3)
					+" \n name:"+cursor.getString(4)
					+" phone:"+cursor.getString(5)
					+" \n staff:"+cursor.getString(6)
					+"\n\n";
	        }
	        cursor.close();
	        orderReportString +="\n\n\n";

		 
		return orderReportString;
	}
}
