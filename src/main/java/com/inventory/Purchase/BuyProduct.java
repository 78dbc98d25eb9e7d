/*
 * Lists products from the server's getList.ashx in pages of 50, lets the user check rows and send
 * their ids to an order form, and filters the list by name from a search box. showProducts parses
 * a "|"-separated, ","-delimited response into row maps and rebinds the adapter, while
 * appendProducts adds a further page and advances pageIndex. Row data in products and the
 * checkedStates map share list positions as their index. Scrolling to the bottom requests the next
 * page until a page returns fewer than pageSize records, which sets loadFinished.
 */
package com.inventory.Purchase;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.welverex.invoice.R;
import com.welverex.net.HttpClientHolder;
import com.welverex.util.AppUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class BuyProduct extends Activity implements AbsListView.OnScrollListener{
	public String mode;
	public String flag;
	private static AsyncHttpClient httpClient;
	 ProgressDialog progressDialog;
	 /**
	  * Holds one HashMap per list row, with keys productName, barcode, price, Id, userid and, when
	  * the record has more than nine fields, image.
	  */
	 ArrayList products;
	 String selectedPositions;
	 ListView listView;
	 String lastRequestType; //getdatalist or search
	 String searchName; // the name last searched for, sent again with each further page
	 EditText searchEditText;
	 /**
	  * Starts at 1 for the first page; loadPage is asked for pageIndex + 1, and appendProducts
	  * increments it once that page is in.
	  */
	 private int pageIndex;
	 int pageSize;
	 Boolean loadFinished;
	boolean loading;// a list request is in flight
	private int visibleLastIndex = 0;   //最后的可视项索引
	private int visibleItemCount;       // 当前窗口可见项总数
	ProductAdapter adapter; 
	int[] itemViewIds;
	/**
	 * Maps an Integer row position to a Boolean checked flag; rows never set count as unchecked.
	 */
	HashMap checkedStates = null;
	private ArrayList userNoticeItems = new ArrayList<>();
	
	private String userRole; 
	String userIdValue;
	String serverUrl;

	View.OnCreateContextMenuListener contextMenuListener = new ItemContextMenuListener(this);

	static {
		HttpClientHolder.getInstance();
		httpClient = HttpClientHolder.getClient();
	}

	/**
	 * checkedStates is created in onCreate, so this works only after onCreate has run; position is
	 * boxed to an Integer key, the same type submitSelectedProducts looks up.
	 */
	public final  void setItemChecked(int position, boolean ischecked)
	{
		checkedStates.put(position, ischecked); 
	}
	
	/**
	 * Requests one page of products (of the name searched for, once there is one). Called with 1 on
	 * create and then with pageIndex+1 each time the user scrolls to the bottom.
	 */
	private void loadPage(int pageIndex) {
		// User id and server address are read afresh from preferences on each call; the server
		// falls back to the weburl string resource when none is stored.
		SharedPreferences settings = getSharedPreferences("user_info",Context.MODE_PRIVATE);
		String userIdValue = settings.getString("userid", "0");
		RequestParams params = new RequestParams();
		if(flag==null)
		{
			// Defaults to "1" when the starting intent gave no flag, and the default stays in the
			// field for later requests.
			flag="1";
		}
		String userId=userIdValue;
		params.put("userid", userId);
		params.put("pageid", String.valueOf(pageIndex));
		params.put("flag", flag);
		params.put("table", "product");
		params.put("role", "1");
		params.put("productname", searchName);
		
		  lastRequestType="getdatalist";
		  String serverUrl=settings.getString("server",
					this.getString(R.string.weburl));
		 String postUrl = serverUrl + "httpbusiness/jxc/getList.ashx";
		  try
		  {
		  sendRequest(params,postUrl);
		  }
		  catch(Exception ex)
		  {
			  Log.i("ex", ex.getMessage());
		  }

	}	

	private void sendRequest(RequestParams requestParams,String url)
	{
		Log.i("postUrl",url);
		AppUtils appUtils = new AppUtils();
		if (appUtils.isNetworkConnected(getApplicationContext()) == false) {
			Toast.makeText(getApplicationContext(),
					getString(R.string.NetworkIsUnavailable),
					Toast.LENGTH_LONG).show();
			return;
		}
		
		  // With no network this returns after the toast; pageIndex advances only when a further
		  // page arrives (appendProducts), so the next scroll asks for the same page again.
		  loading = true;
		  httpClient.get(url, requestParams, new ServerResponseHandler(this));
	}

	// Collects the ids of the checked rows and opens the order form for them
	static void submitSelectedProducts(BuyProduct product) {
		// Both builders start with a "#" marker so the first "," can be stripped later. For
		// checked rows 0 and 2 with ids 7 and 9, "#,7,9" becomes "7,9" and the positions "#,0,2"
		// become "0,2"; with nothing checked the lone "#" becomes empty and no screen opens.
		StringBuilder idsBuilder = new StringBuilder("#");
		StringBuilder rowsBuilder = new StringBuilder("#");
		for (int i = 0; i < product.listView.getCount(); i++) {
			Boolean checked = (Boolean) product.checkedStates.get(i);
			if (checked != null && checked) {
				Log.i("getid d", "aaa");
				// Row i of the list is taken to be element i of products, the list the adapter was
				// built on.
				HashMap map = (HashMap) product.products.get(i);
				idsBuilder.append(",");
				rowsBuilder.append(",");
				rowsBuilder.append(String.valueOf(i));
				idsBuilder.append("" + map.get("Id"));
			}
		}
		Log.i("getid ", idsBuilder.toString());
		product.selectedPositions = rowsBuilder.toString().replace("#,", "").replace("#", "");
		Log.i("selectRowList ", product.selectedPositions);
		String ids = idsBuilder.toString().replace("#,", "").replace("#", "");
		Log.i("idsString", ids);
		if (ids.length() > 0) {
			Intent intent = new Intent();
			intent.setClass(product, SubmitOrder.class);
			Bundle bd = new Bundle();
			bd.putString("ids", ids);
			bd.putString("mode", "add");
			intent.putExtras(bd);
			product.startActivityForResult(intent, 0);
		}
	}

	// Appends a further page of "|"-separated, ","-delimited records to the list
	static void appendProducts(BuyProduct product, String response) {
		// A response with no comma is treated as having no records and leaves the list, pageIndex
		// and loadFinished unchanged.
		if (response.indexOf(",") >= 0) {
			String[] records = response.split("\\|");
			String[] keys = {"productName", "barcode", "price"};
			// A short page means there are no more: with pageSize 50, a page of 30 records sets
			// loadFinished, and later scrolls to the bottom only show a toast.
			if (records.length < product.pageSize) {
				product.loadFinished = Boolean.TRUE;
			}
			for (int i = 0; i < records.length; i++) {
				HashMap map = new HashMap<>();
				// Each record needs at least 15 comma-separated fields, since index 14 is read.
				String[] fields = records[i].split("\\,");
				map.put(keys[0], fields[3]);
				// Here the barcode column shows field 13 and field 5 joined by a space, while
				// showProducts uses field 4 alone.
				map.put(keys[1], fields[13] + " " + fields[5]);
				map.put(keys[2], fields[6]);
				map.put("Id", fields[0]);
				map.put("userid", fields[14]);
				if (fields.length > 9) {
					map.put("image", fields[9]);
				}
				product.products.add(map);
			}
			product.pageIndex++;
			product.adapter.notifyDataSetChanged();
		}
	}

	// Reloads the first page filtered by the text in the search box
	static void searchProducts(BuyProduct product) {
		// An empty search box does nothing and keeps the current list.
		if (!product.searchEditText.getText().toString().equals("")) {
			// Clearing and notifying first empties the visible list before the filtered page
			// arrives.
			product.products.clear();
			if (product.adapter != null) {
				product.adapter.notifyDataSetChanged();
			}
			// Later pages are pages of this search, from its first page on.
			product.searchName = product.searchEditText.getText().toString();
			product.pageIndex = 1;
			product.loadFinished = false;
			SharedPreferences settings = product.getSharedPreferences("user_info", Context.MODE_PRIVATE);
			String userIdValue = settings.getString("userid", "0");
			RequestParams params = new RequestParams();
			if (product.flag == null) {
				product.flag = "1";
			}
			Log.i("aa", "33");
			params.put("userid", userIdValue);
			params.put("pageid", "1");
			params.put("flag", product.flag);
			params.put("table", "product");
			params.put("role", "1");
			params.put("productname", product.searchEditText.getText().toString());
			product.lastRequestType = "getdatalist";
			String postUrl = settings.getString("server", product.getString(R.string.weburl))
					+ "httpbusiness/jxc/getList.ashx";
			try {
				product.sendRequest(params, postUrl);
			} catch (Exception ex) {
				Log.i("ex", ex.getMessage());
			}
		}
	}

	// Replaces the list content with the records of the response and binds the adapter
	static void showProducts(BuyProduct product, String response) {
		if (response.indexOf(",") >= 0) {
			product.products.clear();
			product.checkedStates.clear();
			String[] records = response.split("\\|");
			if (records.length < product.pageSize) {
				product.loadFinished = Boolean.TRUE;
			}
			String[] keys = {"productName", "barcode", "price"};
			for (int i = 0; i < records.length; i++) {
				HashMap map = new HashMap<>();
				String[] fields = records[i].split("\\,");
				map.put(keys[0], fields[3]);
				map.put(keys[1], fields[4]);
				map.put(keys[2], fields[6]);
				map.put("Id", fields[0]);
				map.put("userid", fields[14]);
				if (fields.length > 9) {
					map.put("image", fields[9]);
				}
				product.products.add(map);
			}
			Log.d("aa", "22");
			product.itemViewIds = new int[3];
			for (int i = 0; i < 3; i++) {
				// Looks up view ids by name, so the item layout needs views named productName,
				// barcode and price; a missing name yields 0.
				int identifier = product.getResources().getIdentifier(keys[i], "id", AppUtils.packageName);
				product.itemViewIds[i] = identifier;
			}
			Log.i("rid", Arrays.toString(product.itemViewIds));
			product.listView.setItemsCanFocus(false);
			// A new adapter is built on each full load; appendProducts only notifies this same
			// adapter of the added rows.
			product.adapter = new ProductAdapter(product, product, product.products, keys, product.itemViewIds);
			product.listView.setAdapter(product.adapter);
			product.listView.setOnItemClickListener(new ProductItemClickListener(product));
			// The scroll listener is attached only here, after adapter exists, so
			// onScrollStateChanged can read adapter.getCount().
			product.listView.setOnScrollListener(product);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		Log.i("aa", "00");
		super.onCreate(savedInstanceState);
		SharedPreferences settings = getSharedPreferences("user_info",
				Context.MODE_PRIVATE);
		userRole = settings.getString("userrole", "0");
		userIdValue = settings.getString("userid", "0");
		serverUrl = settings.getString("server","");
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);	
		setContentView(R.layout.product_buy);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar_search_buy);
	    
		Bundle bd = this.getIntent().getExtras();
		if (bd != null)
		 {
			flag=bd.getString("flag");
			mode=bd.getString("mode");
		 }
		
	
		new ArrayList<>();
        searchEditText= (EditText) findViewById(R.id.SearchEditText);
		pageSize=50;
		pageIndex=1;
		loadFinished=false;
		
		products=new ArrayList();
		checkedStates = new HashMap(); 
		
		listView = (ListView)this.findViewById(R.id.listView);
		
		Log.i("aa", "22");
	    // Runs after pageSize, pageIndex, products and checkedStates are set, because the page-1
	    // response is parsed into them.
	    loadPage(pageIndex);

		
		Button returnButton = (Button) findViewById(R.id.returnButton);
		returnButton.setOnClickListener(new FinishClickListener(this));
		
		Button buyButton = (Button) findViewById(R.id.buyButton);
		buyButton.setOnClickListener(new BuyButtonListener(this));
		
		Button searchButton = (Button) findViewById(R.id.searchButton);
		searchButton.setOnClickListener(new SearchButtonListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.d("view will appear", "view will appear");
	}

	public void barButtonClick(View v){
		if (v.getId() == R.id.returnButton) {
				Log.i("ss", "1 click");
				finish();
		} 
	}
    
    @Override  
   protected void onActivityResult(int requestCode, int resultCode, Intent data)
     {  
   	     Log.d("onActivityResult","onActivityResult"+requestCode);  
   	   // Only results returned with request code 1 and RESULT_OK are handled; others, including
   	   // code 0 from the order form, are ignored.
   	   if(data!=null && resultCode == RESULT_OK && requestCode == 1)
   		   {
   		     Log.d("RESULT_OK ","RESULT_OK ");
   		     Bundle b = data.getExtras();
   		     if(b!=null)
   		     {
   		    	 Log.d("RESULT_OK ","RESULT_OK 2");
   		      String sql=b.getString("sql"); 
   		      if(sql!=null && sql.length()>0)
   		      {
   		    	  Log.d("RESULT_OK ","RESULT_OK 3"+sql);
   		    	  Log.i("sql=",sql);
   		         SharedPreferences settings = getSharedPreferences("user_info",
   		 				Context.MODE_PRIVATE);	
   		   	    	  String serverUrl=settings.getString("server", getString(R.string.weburl));
   		   	    	  RequestParams params = new RequestParams();
   		   	    	  lastRequestType="search";
   		   	    	  // The first character of the returned query is dropped, then table, userid
   		   	    	  // and flag are appended to it.
   		   	    	  sql =  sql.substring(1);
   		   	    	  
   		   	    	 String userId=settings.getString("userid", "0");
	    		      sql=sql+"&table=invoicing&userid="+userId+"&flag="+flag;
   		   	    	  serverUrl=serverUrl+"httpbusiness/jxc/getProductList.ashx?"+sql;
   		         try
   		   		  {
   		   		  // Parameters are null because the whole query is already in the URL;
   		   		  // lastRequestType "search" marks this request kind.
   		   		  sendRequest(null,serverUrl);
   		   		  }
   		   		  catch(Exception ex)
   		   		  {
   		   			  Log.i("ex", ex.getMessage());
   		   		  }
   		      }
   		      else
   		      {
   		    	  Log.i("sql is null","sql is null");
   		      }
   		     }
   		      
   		 }
     }

    @Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.visibleItemCount = visibleItemCount;
		// One past the index of the last visible row: with rows 40 to 49 visible, 40 + 10 gives
		// 50.
		visibleLastIndex = firstVisibleItem + visibleItemCount;
		Log.d("onScroll","visibleLastIndex"+visibleLastIndex);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 当滑动状态改变时，需要检查何时刷新列表项目。
		int itemsLastIndex = adapter.getCount();
		Log.d("onScroll","count="+itemsLastIndex+" visibleLastIndex="+visibleLastIndex);
		// A page loads only when scrolling stops with the last row visible.
		if(scrollState == SCROLL_STATE_IDLE && visibleLastIndex == itemsLastIndex)
		{
			Log.i("LOADMORE", "loading...");
			// The next page is asked for only while no list request is in flight.
			if(!loadFinished)
			{
				if (!loading) loadPage(pageIndex + 1);
			}
			else
			{
				Toast.makeText(getApplicationContext(), "Load finish", Toast.LENGTH_LONG).show();
			}
		}

	}
    
}
