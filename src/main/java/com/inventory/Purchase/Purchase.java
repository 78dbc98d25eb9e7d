/*
 * Shows purchase, return, sale and inventory records from the local InvoicingDatabase in pages of
 * 50, and starts the add, find, order, return and sale screens. flag picks both the table and its
 * filter: "1", "2", "5" and "6" read Invoicing using flag as given, and any other flag reads sell
 * using flag minus 2. whereClause is first built in onCreate from intent extras (order number,
 * date, supplier id), and a find result in onActivityResult can replace it. loadRecords counts the
 * matching rows and shows the first page, and loadMore adds the following pages as the user
 * scrolls. Rows ticked through setItemChecked are read back by getSelectedIds and
 * getFirstCheckedPosition for the single-row actions.
 */
package com.inventory.Purchase;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.welverex.database.InvoicingDatabase;
import com.welverex.invoice.R;
import com.welverex.net.HttpClientHolder;

import java.util.ArrayList;
import java.util.HashMap;

public class Purchase extends Activity implements AbsListView.OnScrollListener {
	private static AsyncHttpClient httpClient = null;
	ListView listView;
	
	private int visibleCount;
	private int lastVisibleIndex = 0;
	/**
	 * Number of rows matching the current flag and filter, taken from the count query in
	 * loadRecords; it keeps its old value if that query returns no row.
	 */
	private int totalCount;
	
	private Boolean noMoreData;
	
	ArrayList items;
	PurchaseListAdapter adapter;
	HashMap checkedItems = null;
	private int []  columnIds;
	String pendingFilter;
	String pendingOrderFilter;
	
	/**
	 * Starts as "" and every added part begins with " and ", so it can follow "where flag=..." as
	 * it is.
	 */
	String whereClause;
	//for add order
	private String orderNum;
	private String date;
	
	String selectedIds ;
	String selectedRows; //selected rows ,splite by ,
	
	private String userRole;
	public String flag;
	
	private int pageSize;
	private int pageIndex ;
	
	View.OnCreateContextMenuListener contextMenuListener = new PurchaseContextMenuListener(this);
	
	static {
		HttpClientHolder.getInstance();
		httpClient = HttpClientHolder.getClient();
	}


	/**
	 * Doubles each single quote so the value stays inside a '...' literal: O'Neil becomes O''Neil.
	 * null is returned as is, and concatenation then writes it as the text null.
	 */
	private static String quoteLiteral(String value)
	{
		return value == null ? null : value.replace("'", "''");
	}

	private Boolean hasSingleSelection()
	{
		// getSelectedIds is called mainly for what it leaves behind: it fills selectedIds and
		// selectedRows, which the checks below and the calling button read.
		selectedIds= getSelectedIds();
		Log.i("selectRowList", selectedRows );
		// A comma means two or more rows are checked, for example "1,4", while an empty string
		// means none; only something like "3" passes.
		if( selectedRows.indexOf(",")>0)
		{
			Toast.makeText(getApplicationContext(), getString(R.string.PleaseSelectOnlyOneRow) , Toast.LENGTH_LONG).show();
			return false;
		}
		
		if(selectedRows.length()==0)
		{
			Toast.makeText(getApplicationContext(), getString(R.string.PleaseSelectARow) , Toast.LENGTH_LONG).show();
			return false;
		}
		return true;
	}
	
	/**
	 * Starts again from the first page: it empties items, sets pageIndex to 0 so the offset is 0,
	 * reads the total count, loads up to pageSize rows and binds a new adapter each time.
	 */
	final void loadRecords(String strWhere)
	{
		if(items!=null) {
			items.clear();
		}else{
			items = new ArrayList();
		}
		pageIndex = 0;
		
		//get total records count
		String countSql="";
		if(  "1".equals(flag) || "2".equals(flag) || "5".equals(flag) || "6".equals(flag) )
		{
			Log.i("aa flag",flag);
			countSql = "select count(*) as number from Invoicing a where flag="+flag+"  " + strWhere  ;
		}else
		{
			// This branch runs parseInt on flag, so flag must be numeric here; flag "3" reads sell
			// rows with flag 1 and "4" reads those with flag 2.
			countSql = "select count(*) as number from sell a where flag="+(Integer.parseInt(flag)-2)+"  " + strWhere  ;
		}
		Cursor cursorCount = InvoicingDatabase.queryCursor(countSql, null);
		if(cursorCount.getCount()>0)
		{
			cursorCount.moveToFirst();
			totalCount=cursorCount.getInt(0);
		}
		
		Log.i("aa","11");
		
		String sqlSelect="";
		if(  "1".equals(flag) || "2".equals(flag) || "5".equals(flag) || "6".equals(flag)  )
		{
			sqlSelect = "select id,productName,barcode,buyprice,inNum,buyprice*inNum as total,effectTime " +
						" from Invoicing a " +
						" where flag="+flag+"  " + strWhere+"  " +
						"order by a.id desc " +
						"limit "+ (pageSize * pageIndex) +"," +pageSize  + " ";
		}else
		{
			sqlSelect = "select id,productName,barcode,sellprice,sellNum,sellprice*sellNum as total,sellTime " +
						" from sell a " +
						" where flag="+(Integer.parseInt(flag)-2)+"  " + strWhere+"  " +
						"order by a.id desc " +
						"limit "+ (pageSize * pageIndex) +"," +pageSize  ;
		}
		Cursor c = InvoicingDatabase.queryCursor(sqlSelect, null);
		// Columns are read by position, so the select list has to stay in the same order as these
		// seven names.
		String[] fields = new String[] { "Id", "productName", "barcode", "price","Number","Total","Date" };
		Log.i("num", String.valueOf(c.getCount()));
		while (c.moveToNext()) {
			HashMap map = new HashMap();
			for (int i = 0; i < fields.length; i++) {
				// A null column becomes the text "null", and every '-' is then removed from every
				// value, including minus signs and date separators.
				String col = "" + c.getString(i);
				map.put(fields[i], col.replace("-", ""));
			}
			items.add(map);
		}
		c.close();
		
		Log.i("aa","22");
		
		columnIds = new int[fields.length];
		for (int i = 0; i < columnIds.length; i++) {
			// Each field name is looked up as a view id in this package; a name with no matching
			// view gives 0.
			int viewId = getResources().getIdentifier(fields[i], "id", getPackageName());
			columnIds[i] = viewId;
		}
		
		Log.i("aa","33");
		
    	listView=(ListView) findViewById(R.id.listView);
		listView.setCacheColorHint(0); 
		adapter = new PurchaseListAdapter(this,this,items,fields,columnIds);
        listView.setAdapter(adapter); 
        listView.setOnItemClickListener(new PurchaseEditItemClickListener(this));
        listView.setOnScrollListener(this); 
	}

	private void reload()
	{
		SharedPreferences prefs = getSharedPreferences("user_info",MODE_PRIVATE);
		String userid=prefs.getString("userid", "0");
		RequestParams params=new RequestParams();
		
		// Without a flag extra the screen falls back to "1", which the branch tests in loadRecords
		// need.
		if(flag==null) flag="1";
		
		Log.i("aa", "33");
		
		loadRecords(whereClause);
	}
	
	private void loadMore()
	{
		adapter.getCount();
		Log.i("record count",totalCount + ""); 
		// The check uses pageIndex before it is raised. With 120 rows in total, the first call at
		// pageIndex 0 passes (0 < 120) and loads offset 50. If the total is 50 or less, paging
		// never starts.
		if( pageSize*pageIndex >= totalCount  || totalCount <= pageSize )
		{
			Toast.makeText(this, "Load finish", Toast.LENGTH_LONG).show(); 
			return ;
		}
		// pageIndex is raised before the query is built, so the offset points at the next unread
		// page.
		pageIndex++;
		
		String sqlSelect="";
		if(  "1".equals(flag) || "2".equals(flag) || "5".equals(flag) || "6".equals(flag)  )
		{
		sqlSelect = "select id,productName,barcode,buyprice,inNum,buyprice*inNum as total,effectTime " +
					" from Invoicing a " +
					" where flag="+flag+"  " + whereClause+"  " +
					"order by a.id desc " +
					"limit "+ (pageSize * pageIndex) +"," +pageSize  ;
		}else
		{
			sqlSelect = "select id,productName,barcode,sellprice,sellNum,sellprice*sellNum as total,sellTime " +
						" from sell a " +
						" where flag="+(Integer.parseInt(flag)-2)+"  " + whereClause+"  " +
						"order by a.id desc " +
						"limit "+ (pageSize * pageIndex) +"," +pageSize  ;
		}
		Cursor c = InvoicingDatabase.queryCursor(sqlSelect, null);
		String[] fields = new String[] { "Id", "productName", "barcode", "price","Number","Total","Date" };
		c.getCount();
		
		while (c.moveToNext()) {
			HashMap map = new HashMap();
			for (int i = 0; i < fields.length; i++) {
				String col = "" + c.getString(i);
				map.put(fields[i], col.replace("-", ""));
			}
			items.add(map);
		}
		c.close();
		
		adapter.notifyDataSetChanged();
	}

	final String getSelectedIds()
	{
		// Both builders start with "#", so the strip below handles the first separator: with rows
		// 2 and 5 checked (Ids 17 and 9) this returns "17,9" and sets selectedRows to "2,5"; with
		// nothing checked both become "".
		StringBuilder result = new StringBuilder("#");
		StringBuilder selectRow = new StringBuilder("#");
		for (int i = 0; i < listView.getCount(); i++) 
		{
			Boolean isChecked = (Boolean) checkedItems.get(i);
			if (isChecked != null && isChecked == true) {
				Log.i("getid d","aaa");
				HashMap map = (HashMap) items.get(i);
				result.append(",");
				selectRow.append(",");
				selectRow.append(String.valueOf(i)); //set selected row
				result.append("" + map.get("Id"));
			}
		}
		Log.i("getid ",result.toString());
		selectedRows =selectRow.toString().replace("#,", "").replace("#", "");
		Log.i("selectRowList ",selectedRows);
		return result.toString().replace("#,", "").replace("#", "");
	}

	/**
	 * Returns the lowest checked position, or -1 when nothing is checked.
	 */
	private int getFirstCheckedPosition()
	{
		for (int i = 0; i < listView.getCount(); i++) 
		{
			Boolean isChecked = (Boolean) checkedItems.get(i);
			if (isChecked != null && isChecked == true) {
				return i;
			}
		}
		return -1;
	}
	
	public final void setItemChecked(int position, boolean value) {
		checkedItems.put(position, value);
	}

	public void barButtonClick(View v)
	{
		SharedPreferences prefs = getSharedPreferences("user_info",MODE_PRIVATE);
		String userid=prefs.getString("userid", "0");
		
		Intent intent=new Intent ();
		
		switch (v.getId()) {
		case R.id.refreshButton:
			Log.i("ss", "5 click");
			items.clear();
			reload();
			break;
		case R.id.addButton:
			//add
			Log.i("ss", "1 click");
			intent.setClass(Purchase.this, PurchaseAdd.class);
			Bundle addBundle = new Bundle();
			addBundle.putString("flag", flag);
			addBundle.putString("mode", "add");
			addBundle.putString("Id ", null);
			intent.putExtras(addBundle);
			// Add and find both use request code 1, so a "sql" extra they return becomes the new
			// filter; the other screens use 0, which only reloads the list.
			startActivityForResult(intent, 1);
			break;
       case R.id.addOrderButton:
			//add	
			Log.i("ss", "1 click");
			Bundle orderBundle = new Bundle();
			intent.setClass(Purchase.this, AddOrder.class);
			//add order info
			if(orderNum!=null && orderNum.length()>5)
			{
				orderBundle.putString("ordernum", orderNum);
			}
			orderBundle.putString("flag", flag);
			orderBundle.putString("mode", "add");
			orderBundle.putString("id", "0");
			
			intent.putExtras(orderBundle);
			startActivityForResult(intent, 0);
			break;
		case R.id.findButton:
			Log.i("ss", "5 click");
			intent.setClass(Purchase.this, PurchaseAdd.class);
			Bundle bundle = new Bundle();
			bundle.putString("mode", "find");
			bundle.putString("flag", flag);
			intent.putExtras(bundle);
			startActivityForResult(intent, 1);
			break;
		case R.id.deleteButton: 
			Log.i("ss", "2 click"); 
			// Role "2" is refused at once; everyone else gets a confirm dialog, and the YES button
			// goes to PurchaseDeleteConfirmClickListener.
			if("2".equals(userRole))
			{
				Toast.makeText(getApplicationContext(), getString(R.string.NoPowerToDelete) , Toast.LENGTH_LONG).show();
				break;
			}

	          new AlertDialog.Builder(this)
	          .setTitle(getString(R.string.Delete)+ "?")
	          .setIcon(android.R.drawable.ic_dialog_info)
	          .setMessage("")
	          .setPositiveButton("YES", new PurchaseDeleteConfirmClickListener(this))
	          .setNegativeButton("NO", new PurchaseDismissClickListener(this))
	          .show();
			break;
		case R.id.retourButton:
			Log.i("ss", "4 click");
			if(hasSingleSelection()==false)
				break;
			intent.setClass(Purchase.this, PurchaseAdd.class);
			Bundle returnBundle = new Bundle();
			returnBundle.putString("Id ", null);
			returnBundle.putString("mode", "add");
			// A return opens the add screen with flag "2" and the selected row's Id, whatever the
			// current list flag is.
			returnBundle.putString("flag", "2");
			returnBundle.putString("id", selectedIds);
			intent.putExtras(returnBundle);
			startActivityForResult(intent, 0);
			break;
		case R.id.saleButton:
			Log.i("ss", "3 click");
			if(hasSingleSelection()==false)
				break;
			// The position is valid here because hasSingleSelection has just confirmed that
			// exactly one row is checked.
			HashMap item = (HashMap) items.get(getFirstCheckedPosition());
			
			intent.setClass(Purchase.this, PurchaseAdd.class);
			Bundle saleBundle = new Bundle();
			saleBundle.putString("mode", "add");
			saleBundle.putString("flag", "3");
			saleBundle.putString("Id ", null);
			saleBundle.putString("barcode", item.get("barcode")+"");
			saleBundle.putString("productName", item.get("productName")+"");
			
			intent.putExtras(saleBundle);
			startActivityForResult(intent, 0);
			break;

		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i("onActivityResult", "onActivityResult" + String.valueOf(requestCode));
        // A screen closed without a result Intent leaves the list as it is; every other result
        // reloads it.
        if (data == null) { 
            return; 
        } 
        if (resultCode == RESULT_OK) { 
       	 if (requestCode == 1) { 
   			Bundle b = data.getExtras();
       			   String strWhere = b.getString("sql");
       			   // A non-empty "sql" replaces whereClause outright, so the filters built from
       			   // the intent extras (order number, date, supplier) no longer apply. An empty
       			   // one keeps the current filter.
       			   if(strWhere.length()>0)
       			   {
       				   whereClause = strWhere ;
       				   Log.i("strWhere",whereClause);
       				   strWhere = " " + strWhere; 
       			   }
       			   loadRecords(strWhere.length()>0 ? strWhere : whereClause);
        	}else {
        		loadRecords(whereClause);
        	}
        }else{
        	loadRecords(whereClause);
        }
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.i("aa", "00");
		super.onCreate(savedInstanceState);
		
		SharedPreferences prefs = getSharedPreferences("user_info",MODE_PRIVATE);
		userRole =  prefs.getString("userrole","0"); 
		
		whereClause = "";
		
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.purchase);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar_purchase);
		
		Bundle bundle = getIntent().getExtras();
		if(bundle != null)
		{
			flag = bundle.getString("flag");
			date = bundle.getString("date");
			if(bundle.containsKey("ordernum"))
			{
				orderNum =bundle.getString("ordernum");
				// An order number longer than five characters also hides every action button,
				// which leaves a read-only list of that order.
				whereClause = whereClause + " and ordernum='" + quoteLiteral(orderNum) +"' ";
				if(orderNum!=null && orderNum.length()>5)
				{
					Button addButton = (Button) findViewById(R.id.addButton);
					addButton.setVisibility(View.GONE);
					addButton = (Button) findViewById(R.id.addOrderButton);
					addButton.setVisibility(View.GONE);
					addButton = (Button) findViewById(R.id.saleButton);
					addButton.setVisibility(View.GONE);
					addButton = (Button) findViewById(R.id.deleteButton);
					addButton.setVisibility(View.GONE);
					addButton = (Button) findViewById(R.id.retourButton);
					addButton.setVisibility(View.GONE);
					addButton = (Button) findViewById(R.id.findButton);
					addButton.setVisibility(View.GONE);
					addButton = (Button) findViewById(R.id.refreshButton);
					addButton.setVisibility(View.GONE);
				}
			}
			if(flag!=null) Log.i("getflag",flag);
			Log.i("aa","12");
			if("1".equals(flag) || "2".equals(flag) || "5".equals(flag) || "6".equals(flag))
			{
				// The date is matched with like '%...%' against the yyyy-mm-dd form, so a partial
				// value matches any day whose formatted date contains it.
				if(bundle.getString("date")!=null) whereClause= whereClause + " and strftime('%Y-%m-%d',effectTime) like '%"+quoteLiteral(bundle.getString("date"))+"%' ";
				if(bundle.getString("supplierid")!=null) whereClause = whereClause +" and supplierid= '" + quoteLiteral(bundle.getString("supplierid")) +"' ";
			}else
			{
				// The sell table uses sellTime and customerid instead of effectTime and
				// supplierid, but the value still comes from the "supplierid" extra.
				if(bundle.getString("date") !=null) whereClause= whereClause + " and strftime('%Y-%m-%d',sellTime) like '%"+quoteLiteral(bundle.getString("date"))+"%' ";
				if(bundle.getString("supplierid")!=null) whereClause = whereClause +" and customerid= '"+quoteLiteral(bundle.getString("supplierid")) +"' ";
			}
		}

		Log.i("aa", "13");
		TextView titleTxtView = (TextView) findViewById(R.id.title);
		if("1".equals(flag)) 
		{
			titleTxtView.setText(getString(R.string.Purchase));
		}else if("2".equals(flag)) 
		{
			titleTxtView.setText(getString(R.string.PurchaseReturns));
		}else if("3".equals(flag)) 
		{
			titleTxtView.setText(getString(R.string.Sell));
		}else if("4".equals(flag)) 
		{
			titleTxtView.setText(getString(R.string.SellReturns));
		}else if("5".equals(flag)) 
		{
			titleTxtView.setText(getString(R.string.InventoryDeficient));
		}else if("6".equals(flag)) 
		{
			titleTxtView.setText(getString(R.string.InventoryProfit));
		}
		
		// Flags 5 and 6 keep only the add, delete and return buttons.
		if("5".equals(flag) ||"6".equals(flag)){
			Button addButton = (Button) findViewById(R.id.addOrderButton);
			addButton.setVisibility(View.GONE);
			addButton = (Button) findViewById(R.id.saleButton);
			addButton.setVisibility(View.GONE);
			addButton = (Button) findViewById(R.id.retourButton);
			addButton.setVisibility(View.GONE);
			addButton = (Button) findViewById(R.id.findButton);
			addButton.setVisibility(View.GONE);
			addButton = (Button) findViewById(R.id.refreshButton);
			addButton.setVisibility(View.GONE);
		}
		
		// Paging state and the checked map must exist before reload runs the first query.
		pageSize= 50;pageIndex = 0 ;
		noMoreData=false;
	    items=new ArrayList();
	    checkedItems = new HashMap();
	    
	    Button returnButton =(Button) findViewById(R.id.returnButton);
	    
	    returnButton.setOnClickListener(new PurchaseFinishClickListener(this));
	    
	    listView=(ListView) findViewById(R.id.listView);
		listView.setCacheColorHint(0); 

		Log.i("aa", "22");
		reload();
		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.i("i","onDestroy");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		Log.d("view will appear", "view will appear");
		
	}
	
	@Override
    public void onScroll(AbsListView view, int firstVisibleItem, 
            int visibleItemCount, int totalItemCount) {
		visibleCount = visibleItemCount;
		// Holds one past the last visible position, so it equals the adapter count once the last
		// row is on screen.
		lastVisibleIndex = firstVisibleItem + visibleItemCount;
		Log.d("onScroll", "visibleLastIndex" + String.valueOf(lastVisibleIndex));
    }

	@Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
		int count = adapter.getCount();
		Log.d("onScroll","count=" + count + " visibleLastIndex=" + lastVisibleIndex);
		// loadMore runs its query on the calling thread and shows the "Load finish" toast itself
		// once no rows remain.
		if (scrollState == SCROLL_STATE_IDLE && lastVisibleIndex == count) {
			Log.i("LOADMORE", "loading...");
			loadMore();
		}
    }
	
}
