/*
 * After confirmation, deletes one selected record from the local database and reloads the Purchase
 * list under its current filter.
 */
package com.inventory.Purchase;

import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import com.welverex.database.InvoicingDatabase;
import com.welverex.invoice.R;

final class PurchaseDeleteConfirmClickListener implements
		DialogInterface.OnClickListener {
	final Purchase purchase;
	PurchaseDeleteConfirmClickListener(Purchase purchase){
		this.purchase = purchase;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		//  拼接选择的ID
		purchase.selectedIds = purchase.getSelectedIds();
	    Log.i("selectRowList",purchase.selectedRows);
	    // A comma in selectedRows means several rows are selected, which this delete refuses.
	    if (purchase.selectedRows.indexOf(",")>0)
	    {//删除时只能选择一行
	       Toast.makeText(purchase.getApplicationContext(), purchase.getString(R.string.PleaseSelectOnlyOneRow), Toast.LENGTH_LONG).show();		
		   return;
	    }
	    if (purchase.selectedRows.length()==0)
	    {//必须先选择数据行
	       Toast.makeText(purchase.getApplicationContext(), purchase.getString(R.string.PleaseSelectARow), Toast.LENGTH_LONG).show();		
		   return;
	    }	
		//执行数据库删除		
		String sql= "delete from sell where id="+purchase.selectedIds;			   
		// Flags 1, 2, 5 and 6 delete from invoicing; any other flag deletes from sell.
		if ("1".equals(purchase.flag)||"2".equals(purchase.flag)||"5".equals(purchase.flag)||"6".equals(purchase.flag)){//purchase
			sql= "delete from invoicing where id="+purchase.selectedIds;			   
        }
        InvoicingDatabase.executeSql(sql);			
		//重新从数据库装载数据
		purchase.loadRecords(purchase.whereClause);		
	}

}
