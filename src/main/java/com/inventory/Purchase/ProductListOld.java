/*
 * Fetches a product list from a server one page at a time and shows it in a checkable list. Each
 * reply is a body of "|"-separated rows, each row a run of ","-separated columns, and each row
 * becomes a map of named fields. onCreate sets the paging state and asks for page 1. loadPage
 * builds the request from stored preferences, and requestData sends it through the shared async
 * client with a ProductListResponseHandler. showProducts and appendProducts are static and take
 * the activity, so they fill its list, adapter and paging fields from outside the instance. A
 * search result returned to onActivityResult sends a search request instead.
 */
package com.inventory.Purchase;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.welverex.invoice.R;
import com.welverex.net.HttpClientHolder;
import com.welverex.util.AppUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class ProductListOld extends Activity implements AbsListView.OnScrollListener {
	/**
	 * Filled once by the static block when the class loads, so every instance shares the same
	 * client.
	 */
	private static AsyncHttpClient httpClient = null;
	
	ProductCheckableListAdapter adapter;
	ListView listView;
	ProgressDialog progressDialog;
	
	private int visibleCount;
	private int lastVisibleIndex = 0;
	/**
	 * Number of the last page received: 1 after onCreate, and raised by appendProducts for each
	 * page parsed.
	 */
	private int pageIndex ;
	int pageSize;
	/**
	 * Set to false in onCreate before any scroll callback compares it. It turns true once a reply
	 * holds fewer rows than pageSize.
	 */
	Boolean noMoreData;
	boolean loading;// a list request is in flight
	
	ArrayList products;
	/**
	 * Maps a list position (Integer) to its checked state (Boolean); it is created in onCreate,
	 * before any call to setItemChecked.
	 */
	HashMap checkedItems = null;
	
	int[] columnIds;
	String action;

	private String userRole;
	public String flag;
	
	View.OnCreateContextMenuListener contextMenuListener = new ProductContextMenuListener(this);
	
	static {
		HttpClientHolder.getInstance();
		httpClient = HttpClientHolder.getClient();
	}

	private void loadPage(int page)
	{
		// Both values come from the "user_info" preferences: the user id falls back to "0" and the
		// server to the weburl resource.
		SharedPreferences prefs = getSharedPreferences("user_info",MODE_PRIVATE);
		String userid=prefs.getString("userid", "0");
		String returnPageName = prefs.getString("server",getString(R.string.weburl));
		
		String postUrl = "";
		
		RequestParams params=new RequestParams();
		
		// Without a "flag" extra the list falls back to flag "1", and later search requests reuse
		// this value.
		if(flag==null) flag="1";
		
		Log.i("aa", "33");
		
		params.put("userid", userid);
		params.put("pageid", String.valueOf(page));
		params.put("flag",  flag);
		params.put("table",  "purchase");
		
		action="getdatalist";
		// The stored server value is joined directly to the relative path, so it has to end with a
		// slash.
		postUrl = returnPageName + "httpbusiness/jxc/getProductList.ashx";
		try
		{
			requestData(params, postUrl);
		}catch(Exception ex)
		{
			Log.i("ex",ex.getMessage());
		}
	}

	private void requestData(RequestParams params,String url)
	{
		Log.i("postUrl",url);
		AppUtils app=new AppUtils();
		if(!app.isNetworkConnected(getApplicationContext()))
		{
			Toast.makeText(getApplicationContext(), getString(R.string.NetworkIsUnavailable) , Toast.LENGTH_LONG).show();
		}else
		{
			loading = true;
			// loading is set before the request goes out, so onScrollStateChanged will not start a
			// second page meanwhile; when offline nothing is sent and loading is left as it was.
			httpClient.get(url, params, new ProductListResponseHandler(this));
		}

	}

	// Appends one more page of "|"-separated product rows to the current list
	static void appendProducts(ProductListOld activity, String data)
	{
		// A body with no comma is ignored, so the list, pageIndex and noMoreData all stay as they
		// were.
		if (data.indexOf(",") >= 0)
		{
			String[] rows = data.split("\\|");
			String[] fields = new String[] { "productName", "barcode", "price" };
			// A short page marks the end: with pageSize 50, a reply of 20 rows sets noMoreData,
			// and later scrolls only show a toast.
			if (rows.length < activity.pageSize) {
				activity.noMoreData = true;
			}
			for (int i = 0; i < rows.length; i++) {
				HashMap map = new HashMap();
				// Each row needs at least 14 columns because index 13 is read; columns 7, 8 and 11
				// fill name, barcode and price, and columns 0, 9, 10 and 12 are not read.
				String[] cols = rows[i].split("\\,");
				map.put(fields[0], cols[7]);
				map.put(fields[1], cols[8]);
				map.put(fields[2], cols[11]);
				map.put("TypeOne", cols[1]);
				map.put("TypeTwo", cols[2]);
				map.put("color", cols[3]);
				map.put("size", cols[4]);
				map.put("supplierId", cols[5]);
				map.put("warehouseId", cols[6]);
				map.put("unit", cols[13]);
				activity.products.add(map);
			}
			activity.pageIndex++;
			// The adapter is built by showProducts, so the first page has to come through that
			// method before any append.
			activity.adapter.notifyDataSetChanged();
		}
	}

	// Replaces the list content with the received product rows and binds the adapter
	static void showProducts(ProductListOld activity, String data)
	{
		if (data.indexOf(",") >= 0)
		{
			// The old rows are dropped, so this call replaces the whole list rather than adding to
			// it.
			activity.products.clear();
			String[] rows = data.split("\\|");
			if (rows.length < activity.pageSize) {
				activity.noMoreData = true;
			}
			String[] fields = new String[] { "productName", "barcode", "price" };
			for (int i = 0; i < rows.length; i++) {
				HashMap map = new HashMap();
				String[] cols = rows[i].split("\\,");
				map.put(fields[0], cols[7]);
				map.put(fields[1], cols[8]);
				map.put(fields[2], cols[11]);
				map.put("TypeOne", cols[1]);
				map.put("TypeTwo", cols[2]);
				map.put("color", cols[3]);
				map.put("size", cols[4]);
				map.put("supplierId", cols[5]);
				map.put("warehouseId", cols[6]);
				map.put("unit", cols[13]);
				activity.products.add(map);
			}
			Log.d("aa", "22");
			activity.columnIds = new int[3];
			for (int i = 0; i < 3; i++) {
				// Each field name is looked up as a view id in the package named by the packname
				// resource; a name with no matching view gives 0.
				int viewId = activity.getResources().getIdentifier(fields[i], "id", activity.getString(R.string.packname));
				activity.columnIds[i] = viewId;
			}
			Log.i("rid", Arrays.toString(activity.columnIds));
			activity.listView.setItemsCanFocus(false);
			// The adapter wraps the same products list that appendProducts adds to, so later pages
			// only need notifyDataSetChanged.
			activity.adapter = new ProductCheckableListAdapter(activity, activity, activity.products, fields, activity.columnIds);
			activity.listView.setAdapter(activity.adapter);
			activity.listView.setOnItemClickListener(new ProductListOldPickListener(activity));
			// The scroll listener is attached only here, so paging cannot start until a first page
			// has been shown.
			activity.listView.setOnScrollListener(activity);
		}
	}

	
	public final void setItemChecked(int position, boolean value) {
		checkedItems.put(position, value);
	}

	public void barButtonClick(View v)
	{
		if(v.getId()== R.id.returnButton)
		{
			Log.i("ss", "1 click");
			finish();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d("onActivityResult", "onActivityResult" + String.valueOf(requestCode));
        if (data == null) { 
            return; 
        } 
        if (resultCode == RESULT_OK) { 
       	 if (requestCode == 1) { 
   			Log.d("RESULT_OK ", "RESULT_OK ");
   			Bundle b = data.getExtras();
       		if (b != null) {
       			Log.d("RESULT_OK ", "RESULT_OK 2");
       			String strSql = b.getString("sql");
       		  	 if(strSql!=null && strSql.length()>0 )
       			{
        			Log.d("RESULT_OK ", "RESULT_OK 3" +strSql);
        			Log.i("sql=", String.valueOf(strSql));
					SharedPreferences prefs = getSharedPreferences("user_info",MODE_PRIVATE);
					String returnPageName = prefs.getString("server",getString(R.string.weburl));
					String postUrl = "";
					
					RequestParams params=new RequestParams();
					action="search";
					
					String whereString = "";
					String userid = prefs.getString("userid", "0");
					// The first character of sql is dropped before the fixed parameters are added:
					// "xname=pen" with user 7 and flag 1 becomes
					// "name=pen&table=invoicing&userid=7&flag=1".
					whereString=strSql.substring(1) + "&table=invoicing&userid=" + userid +  "&flag=" + flag ;
					
		            postUrl = returnPageName + "httpbusiness/jxc/SearchProductList.ashx?" + whereString;
                   
		            try
					{
						// params is null because the whole query is already in the URL.
						requestData(null, postUrl);
						
					}catch(Exception ex)
					{
						Log.i("ex",ex.getMessage());
					}
       			}else
       			{
       				Log.i("sql is null", "sql is null");
       			}
        		}
       		}
        }
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.i("aa", "00");
		super.onCreate(savedInstanceState);
		
		SharedPreferences prefs = getSharedPreferences("user_info",MODE_PRIVATE);
		userRole =  prefs.getString("userrole","0"); 

		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.product_list);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar_chose_product);
		
		Bundle bundle = getIntent().getExtras();
		if(bundle != null)
		{
			flag = bundle.getString("flag");
		}
		
		//set title
		TextView titleTxtView = (TextView) findViewById(R.id.title);
		titleTxtView.setText(getString(R.string.ProductList));
		
	    // pageIndex starts at 1 because page 1 is requested below.
	    pageSize=50; pageIndex = 1;
		noMoreData=false;
	    products=new ArrayList();
	    checkedItems = new HashMap();
	    
	    listView=(ListView) findViewById(R.id.listView);

		Log.i("aa", "22");
		loadPage(1);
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
		// Holds one past the last visible position: first 40 with 10 visible gives 50, which
		// equals the count of a 50-row list scrolled to the bottom.
		lastVisibleIndex = firstVisibleItem + visibleItemCount;
		Log.d("onScroll", "visibleLastIndex" + String.valueOf(lastVisibleIndex));
    }

	@Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
		int count = adapter.getCount();
		Log.d("onScroll","count=" + count + " visibleLastIndex=" + lastVisibleIndex);
		// A new page is wanted only when scrolling has stopped with the last row on screen.
		if (scrollState == SCROLL_STATE_IDLE && lastVisibleIndex == count) {
			Log.i("LOADMORE", "loading...");
			if(noMoreData==false)
			{
				// Asked for only while no list request is in flight; pageIndex moves on when the page
				// arrives (appendProducts), so a failed request asks for it again.
				if (!loading) loadPage(pageIndex + 1);
			}else{
				Toast.makeText(getApplicationContext(), "Load finish" , Toast.LENGTH_LONG).show();
			}
		}
    }
	
}
