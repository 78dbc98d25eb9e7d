/*
 * Pages through the Orders table for one order type and shows each order's id, supplier name,
 * amounts due and paid, and order number in a ListView. onCreate reads the "flag" extra and calls
 * loadOrders, which counts matching orders into recordCount and loads the first page of 20 into
 * orderItems behind a SimpleAdapter. onScrollStateChanged appends the next page when the list is
 * scrolled to its end. The search box and onActivityResult both rebuild the list with a new SQL
 * condition that later paging reuses. Static helpers take the activity as argument to open the add
 * screen, a per-order dialog, the detail screen and printing.
 */
package com.inventory.Purchase;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.welverex.bluetoothPrint.BluetoothActivity;
import com.welverex.bluetoothPrint.PrintDataActivity;
import com.welverex.database.InvoicingDatabase;
import com.welverex.database.OrderReport;
import com.welverex.invoice.R;

import java.util.ArrayList;
import java.util.HashMap;

public class OrderList extends Activity implements OnScrollListener{
	/**
	 * Rows behind adapter, each a HashMap from the five ColumnNames keys to text; loadOrders
	 * refills it in place and onScrollStateChanged appends later pages to it.
	 */
	ArrayList orderItems;
	EditText searchInput;
	/**
	 * Zero-based page last loaded; the page query skips pageSize * pageIndex rows.
	 */
	int pageIndex;
	int selectedPosition;
	private int pageSize;
	/**
	 * Order count from the count query in loadOrders, compared with pageSize * pageIndex to decide
	 * whether another page remains.
	 */
	private int recordCount;
	private int[] itemViewIds;
	/**
	 * SQL fragment appended after the where clause, empty for no filter; kept so scroll paging
	 * repeats the current filter.
	 */
	String searchCondition;
	String lastQuery;
	private String supplierTable;
	SimpleAdapter adapter;//这个是数据列表适配器  
	/**
	 * One past the last visible row position, set by onScroll and compared with the adapter size
	 * when scrolling stops.
	 */
	private int visibleLastIndex = 0;   
	private int visibleItemCount;  
	/**
	 * Order type from the launching intent; queries use it only when it is all digits, see
	 * flagValue.
	 */
	String flag;
	String mode;
	/**
	 * Order that the dialog and printing work on; it is concatenated into their queries.
	 */
	String orderId;
	String orderNum;
	ListView listView;
	/**
	 * Reads a column by name from the cursor's current row, returning "" when the cursor has no
	 * such column instead of passing -1 to getString.
	 */
	static String getColumnString(String CName, Cursor cursor)
	{
		int Index = cursor.getColumnIndex(CName);
		if (Index == -1) {
			return "";
		}
		return cursor.getString(Index);
	}
	/**
	 * Starts AddOrder for result with this list's flag, mode "add" and id "0".
	 */
	static void openAddOrder(OrderList list)
	{
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		intent.setClass(list, AddOrder.class);
		bundle.putString("flag", list.flag);
		bundle.putString("mode", "add");
		bundle.putString("id", "0");
		intent.putExtras(bundle);
		list.startActivityForResult(intent, 0);
	}
	/**
	 * Resolves a string resource by its name, e.g. "Order" to R.string.Order; an unknown name
	 * gives id 0, for which getString throws Resources.NotFoundException.
	 */
	final String getStringByName(String skey)
	{
		int i=getResources().getIdentifier(skey, "string", getPackageName());
		return getString(i);
	}
	static void searchByOrderNumber(OrderList list)
	{
		// An empty box only shows a toast. Otherwise the list restarts at page 0 with a LIKE
		// filter; e.g. input "A-12" becomes " and ordernum like '%A12%' " after stripSpecialChars.
		if (!list.searchInput.getText().toString().equals("")) {
			list.pageIndex = 0;
			list.searchCondition = " and ordernum like '%" + stripSpecialChars(list.searchInput.getText().toString()) + "%' ";
			list.loadOrders(list.searchCondition);
			return;
		}
		Toast.makeText(list.getApplicationContext(), "Please input ordernum", Toast.LENGTH_LONG).show();
	}
	/**
	 * Returns flag when it is one or more digits, else the text "null". That gives "a.flag=null"
	 * in the page query, which SQL never treats as true, so no rows match.
	 */
	private String flagValue()
	{
		if (flag != null && flag.matches("\\d+")) {
			return flag;
		}
		return "null";
	}
	/**
	 * Removes every apostrophe, hyphen and ampersand before the text is placed inside the quoted
	 * LIKE pattern.
	 */
	static String stripSpecialChars(String spString) {
		spString = spString.replace("'", "");
		spString = spString.replace("-", "");
		return spString.replace("&", "");
	}
	static void printOrder(OrderList list)
	{
		SharedPreferences preferences = list.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		String companyName = preferences.getString("companyName", "0");
		String phone = preferences.getString("phone", "0");
		String address = preferences.getString("address", "0");
		// The company name defaults to "0", one character, so a missing name fails the length
		// check and PerfectUserInfo is opened instead of printing.
		if (companyName.length() >= 2 && !"".equals(companyName)) {
			String orderNumber = InvoicingDatabase.queryFirstValue("select ordernum from orders where id='" + list.orderId + "'");
			Log.i("selectId=", list.orderId);
			Log.i("companyName=", companyName);
			Log.i("ordernum=", orderNumber);
			// purchase orders (flag 1 and 2) use the invoicing layout, the rest the sell layout
			String orderText = OrderReport.buildOrderReport(orderNumber, !"1".equals(list.flag) && !"2".equals(list.flag) ? "sell" : "invoicing")
					.replace("ordernum", list.getString(R.string.OrderNumber))
					.replace("date", list.getString(R.string.DateTime))
					.replace("shouldpay", list.getString(R.string.ShouldPay))
					.replace("actualpay", list.getString(R.string.ActuallyPay))
					.replace("name", list.getString(R.string.Name)).replace("phone", list.getString(R.string.Phone))
					.replace("staff", list.getString(R.string.Staff));
			// The header adds company, address and phone lines plus a blank line before the report
			// text. In that text, placeholder words such as ordernum and date were replaced with
			// localized labels.
			String header = list.getString(R.string.CompanyName) + ":" + companyName + "\n" + list.getString(R.string.Address)
					+ ":" + address + "\n" + list.getString(R.string.Phone) + ":" + phone + "\n\n";
			String printString = header + orderText;
			Log.i("printString", "printString=" + printString);
			String printerAddress = preferences.getString("printerAddress", "");
			// The full text is also committed to preferences under "printString" before either
			// print screen starts.
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("printString", printString);
			editor.commit();
			// With a saved printer address the text goes straight to PrintDataActivity; without
			// one, BluetoothActivity is started for result with the text.
			if (printerAddress.length() > 0) {
				Intent intent = new Intent();
				intent.setClass(list, PrintDataActivity.class);
				Log.i("", "printerAddress=" + printerAddress);
				intent.putExtra("printerAddress", printerAddress);
				intent.putExtra("printString", printString);
				list.startActivity(intent);
				return;
			}
			Intent intent = new Intent();
			intent.setClass(list, BluetoothActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("printString", printString);
			intent.putExtras(bundle);
			list.startActivityForResult(intent, 0);
			return;
		}
		Intent intent = new Intent();
		intent.setClass(list, PerfectUserInfo.class);
		list.startActivityForResult(intent, 0);
	}
	static void printTest(OrderList list)
	{
		// Sends the fixed text "test" to BluetoothActivity instead of an order report.
		Intent intent = new Intent();
		intent.setClass(list, BluetoothActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("printString", "test");
		intent.putExtras(bundle);
		list.startActivityForResult(intent, 0);
	}
	final void loadOrders(String SearchCondition)
	{
		String querySql = "";
		if (orderItems != null) {
			orderItems.clear();
		} else {
			orderItems = new ArrayList();
		}
		
		// The count applies only the search condition, not the flag filter used by the page query,
		// so recordCount covers every order type.
		querySql = "select count(*) as number from Orders where 1=1 "
				+ SearchCondition;
		
		Cursor ItemCursor = InvoicingDatabase.queryCursor(querySql, null);
		// recordCount keeps its previous value if the count query returns no row.
		if (ItemCursor.getCount() > 0) {
			ItemCursor.moveToFirst();
			recordCount = ItemCursor.getInt(0);
		}
		ItemCursor.close();
		Log.d("aa", "11");
			// Fetches one page, newest first; with pageSize 20 and pageIndex 0 the clause is
			// "limit 0,20". The left join keeps orders with no matching supplier, leaving their
			// name null.
			querySql = "select a.Id,b.name,a.shouldpay,a.actualpay,a.ordernum from Orders a left join supplier b on a.supplierid=b.serverid  where a.flag="+flagValue()+"  "+ SearchCondition + "  order by a.id desc limit " + pageSize * pageIndex
					+ "," + pageSize;
			ItemCursor = InvoicingDatabase.queryCursor(querySql, null);
		HashMap item;
		String[] ColumnNames =   
		{ "Id", "Name","ShouldPay","ActuallyPay","OrderNumber"	};
		Log.d("num", String.valueOf(ItemCursor.getCount()));
		while (ItemCursor.moveToNext() ) {
			item = new HashMap();
			for (int i = 0; i < 5; i++) {
				
				// Prefixing "" turns a null column into the text "null", and each '-' is removed
				// from the value before it is stored under its column key.
				String  tempv=""+ItemCursor.getString(i);
				  item.put(ColumnNames[i], tempv.replace("-", ""));
			}
			orderItems.add(item);
		}
		ItemCursor.close();
		Log.d("aa", "22");
		// View ids are looked up by name as "text" plus the column key, e.g. textShouldPay,
		// matching order_list_item; a name not found yields 0.
		itemViewIds=new int[5];
		for(int i=0;i<5;i++)
		{
			int id=getResources().getIdentifier("text"+ColumnNames[i], "id", getPackageName());
			itemViewIds[i]=id;
		}
		Log.d("aa", "33");
		listView = (ListView) findViewById(R.id.listView);
		listView.setCacheColorHint(0);
		 // A new adapter is built on every load, so the list is rebound and its click and scroll
		 // listeners set again each time.
		 adapter = new SimpleAdapter(this,
				orderItems, R.layout.order_list_item, ColumnNames,
				itemViewIds);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OrderListItemClickListener(this));
		listView.setOnScrollListener(this);
	}
	static void showOrderDetail(OrderList list)
	{
		Intent intent = new Intent();
		Log.i("aa", "goto");
		Bundle bundle = new Bundle();
		bundle.putString("ordernum", list.orderNum);
		intent.putExtras(bundle);
		// flag is added to the bundle after the first putExtras copied it, so the second putExtras
		// call is what carries flag into the intent.
		bundle.putString("flag", list.flag);
		intent.setClass(list, Purchase.class);
		intent.putExtras(bundle);
		list.startActivityForResult(intent, 0);
	}
	static int resetPageIndex(OrderList list)
	{
		list.pageIndex = 0;
		return 0;
	}
	static void showOrderDialog(OrderList list)
	{
		// The title joins two strings looked up by resource name, so mode must name a string
		// resource such as "edit", or getStringByName throws.
		String title = list.getStringByName(list.mode) + list.getStringByName("Order");
		View view = LayoutInflater.from(list).inflate(R.layout.order_add, null);
		EditText actualPayInput = (EditText) view.findViewById(R.id.textActuallyPay);
		EditText shippingInput = (EditText) view.findViewById(R.id.textShipping);
		EditText preferentialInput = (EditText) view.findViewById(R.id.textPreferential);
		EditText remarkInput = (EditText) view.findViewById(R.id.textRemark);
		((Button) view.findViewById(R.id.PrintButton)).setOnClickListener(new OrderListPrintListener(list));
		((Button) view.findViewById(R.id.SearchButton)).setOnClickListener(new OrderListPrintTestListener(list));
		((Button) view.findViewById(R.id.showOrderDetailButton)).setOnClickListener(new OrderListShowDetailListener(list));
		actualPayInput.requestFocus();
		// Loads the chosen order to fill the inputs and set orderNum for the detail button; with
		// no matching row the inputs stay empty and orderNum keeps its old value.
		Cursor cursor = InvoicingDatabase.queryCursor("select * from orders where id=" + list.orderId, null);
		Log.i("count=", "" + cursor.getCount());
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			list.orderNum = getColumnString("OrderNum", cursor);
			actualPayInput.setText(getColumnString("ActualPay", cursor), TextView.BufferType.EDITABLE);
			shippingInput.setText(getColumnString("Shipping", cursor), TextView.BufferType.EDITABLE);
			preferentialInput.setText(getColumnString("Preferential", cursor), TextView.BufferType.EDITABLE);
			remarkInput.setText(getColumnString("Remark", cursor), TextView.BufferType.EDITABLE);
		}
		cursor.close();
		AlertDialog.Builder builder;
		DialogInterface.OnClickListener cancelListener;
		// Edit mode offers delete, edit and cancel buttons; any other mode offers add and cancel,
		// each with its own cancel handler.
		if (list.mode == "edit") {
			builder = new AlertDialog.Builder(list).setTitle(title).setView(view)
					.setNegativeButton(R.string.Delete, new OrderListDeleteConfirmListener(list)).setPositiveButton(R.string.edit, new OrderListConfirmListener(list));
			cancelListener = new OrderListCancelListener(list);
		} else {
			builder = new AlertDialog.Builder(list).setTitle(title).setView(view)
					.setPositiveButton(R.string.add, new OrderListNoopListener(list));
			cancelListener = new OrderListSkipListener(list);
		}
		Dialog dialog = builder.setNeutralButton(R.string.cancel, cancelListener).create();
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.show();
		Log.i("DialogInterface.BUTTON_POSITIVE", "-1");
		// The buttons exist only once the dialog has been shown, so getButton must come after
		// show().
		AlertDialog alertDialog = (AlertDialog) dialog;
		// replace the default button handlers so the dialog is not dismissed automatically
		alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(
				new OrderListEditSaveListener(list, actualPayInput, shippingInput, preferentialInput, remarkInput, dialog));
		alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new OrderListDeleteListener(list, dialog));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
		Log.d("onActivityResult", "onActivityResult" + String.valueOf(requestCode));
		// Only request code 1 returning RESULT_OK with data reloads the list; other results are
		// ignored.
		if (data == null) {
		} else if (resultCode == RESULT_OK) {
			if (requestCode == 1) {

				Bundle extras = data.getExtras();
				String sql = extras.getString("sql");

				String Condition="";				
				
				// A non-empty "sql" extra becomes the stored filter with a leading space; an empty
				// one reloads with the current filter. Either way paging restarts at page 0.
				if ((sql.length()) > 0) {
					pageIndex = 0;
					Condition=" "+sql;
					searchCondition=Condition;
				}
				else
				{
					Condition=searchCondition;
					pageIndex = 0;
				}
				loadOrders(Condition);
				Log.d("sql=", String.valueOf(sql));
			}
		}
	}	
	@Override
    protected void onCreate(Bundle savedInstanceState) 
    { 
		Log.d("aa", "load supplier");
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.order_list);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar_add_edit_search);
		Bundle extras = this.getIntent().getExtras();
		if (extras != null) {
			flag = extras.getString("flag");
		}
		 // Paging state is set before loadOrders, whose page query uses pageSize and pageIndex.
		 pageSize = 20;
		 pageIndex = 0;
		 Log.d("aa", "01");
		 lastQuery = "";
		 supplierTable = "supplier";

		searchCondition = "";
				
		// The first page loads before the search box and buttons are wired; loadOrders does not
		// read them.
		loadOrders(searchCondition);
		
		searchInput=(EditText) findViewById(R.id.SearchEditText);
		searchInput.setHint(getStringByName("OrderNumber"));
		Button b = (Button) findViewById(R.id.returnButton);
		b.setOnClickListener(new OrderListCloseListener(this));
		b = (Button) findViewById(R.id.addButton);				
					
	b.setOnClickListener(new OrderListAddListener(this));
		b = (Button) findViewById(R.id.searchButton);
			b.setOnClickListener(new OrderListSearchListener(this));
		
		Context context = getApplicationContext();
		CharSequence text = "you can click row to edit";
		int duration = Toast.LENGTH_LONG;

		Toast toast = Toast.makeText(context, text, duration);
		toast.show();
		
    } 
	@Override
	protected void onResume()
	{
		super.onResume();
		Log.d("view will appear", "view will appear");
		
		
	}
	@Override
    public void onScroll(AbsListView view, int firstVisibleItem,  
            int visibleItemCount, int totalItemCount)   
    {   
        this.visibleItemCount = visibleItemCount;  
        // One past the last visible position; e.g. first visible 10 with 10 visible gives 20.
        visibleLastIndex = firstVisibleItem + visibleItemCount;  
        Log.d("onScroll","visibleLastIndex"+visibleLastIndex);   
    } 
	@Override
    public void onScrollStateChanged(AbsListView view, int scrollState)   
    {    
        int itemsLastIndex = adapter.getCount()-1 ; //数据集最后一项的索引  
        int lastIndex = itemsLastIndex + 1 ;

        Log.d("onScroll", "lastIndex"+String.valueOf(lastIndex));  
        // More rows load only once scrolling stops with the last row visible, that is when
        // visibleLastIndex equals the adapter's row count.
        if(
                scrollState == OnScrollListener.SCROLL_STATE_IDLE   
                && visibleLastIndex == lastIndex   
                )   
        {   

            Log.i("LOADMORE","loading...");      
        	adapter.getCount();
        	
        	Log.i("record count", ""+recordCount);
        	
        	// With pageSize 20 and recordCount 45, successive triggers fetch offsets 20, 40 and
        	// 60, and the last returns no rows. The next finds 60 < 45 false and shows the finish
        	// toast; with 20 or fewer records no page is added.
        	if (
        			pageSize * (pageIndex) < recordCount
        			&& recordCount > pageSize) {

        		pageIndex++;
        		
        		String querySql = "select a.Id,b.name,a.shouldpay,a.actualpay,a.ordernum from Orders a left join supplier b on a.supplierid=b.serverid  where a.flag="+flagValue()+"  "+ searchCondition + "  order by a.id desc limit " + pageSize * pageIndex
				+ "," + pageSize;
        		Cursor ItemCursor = InvoicingDatabase.queryCursor(querySql,
        				null);

        		HashMap item; 
        		String[] ColumnNames = { "Id", "Name","ShouldPay","ActuallyPay","OrderNumber"
        				};
        		int nElemSize = ItemCursor.getCount();
        		
        		// Rows are read by count with moveToNext and appended after those already shown;
        		// notifyDataSetChanged then refreshes the existing adapter.
        		for (int k = 0; k < nElemSize; k++) {
        			item = new HashMap();
        			ItemCursor.moveToNext();

        			for (int u = 0; u < 5; u++) {

        				String  tempv=""+ItemCursor.getString(u);
        				  item.put(ColumnNames[u], tempv.replace("-", ""));

        			}
        			orderItems.add(item);

        		}

        		ItemCursor.close();
        		adapter.notifyDataSetChanged();

        	} else {
            	Toast.makeText(OrderList.this, "Load finish", Toast.LENGTH_LONG).show();
        	}
        }
    }   
 
  	
	
}
