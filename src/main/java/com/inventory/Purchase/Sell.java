/*
 * Shows a paged list of sell or sell-return records fetched over HTTP, and opens the add, sale,
 * return and search screens for them. onCreate reads the flag and the user role, then loadPage
 * sends a GET through the shared client via getRequest. showItems replaces items and builds the
 * adapter; appendItems adds a later page and advances pageIndex. Scrolling to the last row asks
 * for pageIndex + 1 unless loadFinished or loading is set. Row selection lives in checkedStates,
 * keyed by list position, and getSelectedIds turns it into comma-joined Ids and row numbers.
 */
package com.inventory.Purchase;

import android.app.Activity;
import android.app.AlertDialog;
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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.welverex.net.HttpClientHolder;
import com.welverex.invoice.R;
import com.welverex.util.AppUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class Sell extends Activity implements AbsListView.OnScrollListener{
	ListView listView;

	/**
	 * Created only in showItems, so it stays null until the first response that contains a comma;
	 * refresh and search check it before notifying.
	 */
	SellListAdapter adapter;
	ArrayList<HashMap<String, String>> items;
	/**
	 * Check state per list position, written by setChecked. showItems clears it whenever the rows
	 * are replaced.
	 */
	HashMap<Integer, Boolean> checkedStates = null;
	ProgressDialog progressDialog;
	private static AsyncHttpClient client;
	// shared HTTP client for all requests of this screen
	static {
		HttpClientHolder.getInstance();
		client=HttpClientHolder.getClient();
	}
    View.OnCreateContextMenuListener contextMenuListener=new SellContextMenuListener(this);	
    int pageSize;
    /**
     * Number of the last page held in items. It starts at 1 for the first request and only
     * appendItems advances it, so a scroll load always asks for pageIndex + 1.
     */
    private int pageIndex;
	/**
	 * Set together with selectedRows by getSelectedIds: the Ids of the checked rows and their
	 * positions, each joined with commas.
	 */
	String selectedIds;
	String selectedRows;
	/**
	 * Kind of the latest list request: "getdatalist" from loadPage or "search" from
	 * onActivityResult.
	 */
	String action;
	int[]resourceIds;
	/**
	 * Set when a response carries fewer rows than pageSize, which stops scroll loads; showItems
	 * can set it back to false.
	 */
	Boolean loadFinished;
	boolean loading;// a list request is in flight
	/**
	 * User role read from preferences; role "2" is refused deletion in barButtonClick.
	 */
	private String role;
	public String flag;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.i("aa", "00");
		super.onCreate(savedInstanceState);
	     SharedPreferences preferences = getSharedPreferences(
		 			"user_info", MODE_PRIVATE);
	     role= preferences.getString("userrole", "0");
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.purchase);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.titlebar_purchase);
		Bundle bundle=this.getIntent().getExtras();
		if(bundle!=null&&bundle.getString("flag")!=null){
			flag=bundle.getString("flag");
		}
		TextView title=(TextView)findViewById(R.id.title);
		// Only flag "1" picks the Sell title; any other value, including no flag, picks the
		// returns title.
		int resourceId="1".equals(flag)?R.string.Sell:R.string.SellReturns;
		title.setText(getString(resourceId));
		
		pageSize=50;
		pageIndex=1;
		loadFinished=false;
		items = new ArrayList<HashMap<String, String>>();
		checkedStates = new HashMap<Integer,Boolean>();
		Button returnButton = (Button) findViewById(R.id.returnButton);
		returnButton.setOnClickListener(new SellFinishClickListener(this));
		listView = (ListView) findViewById(R.id.listView);
		// A cache color hint of 0 keeps the background drawable visible behind the rows while the
		// list scrolls.
		listView.setCacheColorHint(0);
		listView.setBackgroundResource(R.drawable.background);
		loadPage(1);
	    
	}
	@Override
	protected void onResume() {
		super.onResume();
		Log.d("view will appear", "view will appear");
	}
	/**
	 * Requests one page, sending user id, page number, flag and table "sell" as query parameters
	 * to the server URL saved in preferences, or to the default web URL when none is saved.
	 */
	private void loadPage(int pageId) { 
		Log.i(" getPageList", " getPageList");
		SharedPreferences preferences = getSharedPreferences(
	 			"user_info",
					MODE_PRIVATE);
		String userId = preferences.getString("userid", "0");
		
		RequestParams params=new RequestParams();
		// A missing flag is stored as "1" here, so later requests and the add screen see "1".
		if(flag==null){
			flag="1";
		}
		Log.i("getpage pageId",String.valueOf(pageId));
		params.put("userid",userId);
		params.put("pageid", String.valueOf(pageId));
		params.put("flag",flag);
		params.put("table","sell");
		String url="";
		action="getdatalist";
		String basicUrl =preferences.getString("server", getString(R.string.weburl));
		url=basicUrl+"httpbusiness/jxc/getList.ashx";
		try{
			getRequest( params, url);
		}catch(Exception ex){
			Log.i("ex",ex.getMessage());
		}
	} 
	// Parses "field,field,...|field,field,..." rows from the server and appends them to the list
	static void appendItems(Sell sell, String data){
		// Data without any comma counts as no rows and leaves items, pageIndex and loadFinished
		// unchanged.
		if(data.indexOf(",")>=0){
			Log.i("addAdapter", "addAdapter");
			String[] rows=data.split("\\|");
			String[] from=new String[]{"Id","productName","barcode","price","Number","Date"};
			// A short page means the server has no more rows; e.g. 30 rows with pageSize 50 sets
			// loadFinished.
			if(rows.length<sell.pageSize){
				sell.loadFinished=true;
			}
			for(int i=0;i<rows.length;i++){
				HashMap<String, String> item = new HashMap<String, String>();
				String[] values=rows[i].split("\\,");
				// Each row needs at least six comma-separated fields, mapped in order to the keys
				// in from; any fields after the sixth are dropped.
				for(int j=0;j<6;j++){
					item.put(from[j],values[j]);
				}
				sell.items.add(item);
			}
			// pageIndex advances only after rows arrive, so it always names the last page held.
			sell.pageIndex++;
			// This relies on showItems having already created the adapter.
			sell.adapter.notifyDataSetChanged();
		}
	}
	// Replaces the list content with the rows from the server and sets up the adapter
	static void showItems(Sell sell, String data){
		if(data.indexOf(",")>=0){
			sell.items.clear();
			sell.checkedStates.clear();
			String[] rows=data.split("\\|");
			// Same short-page rule as appendItems, but here it also clears the flag; e.g. a fresh
			// 50-row response sets loadFinished back to false.
			sell.loadFinished=rows.length<sell.pageSize?Boolean.TRUE:Boolean.FALSE;
			String[] from=new String[]{"Id","productName","barcode","price","Number","Date"};
			for(int i=0;i<rows.length;i++){
				HashMap<String, String> item = new HashMap<String, String>();
				String[] values=rows[i].split("\\,");
				for(int j=0;j<6;j++){
					item.put(from[j],values[j]);
				}
				sell.items.add(item);
			}
			Log.d("aa", "22");
			sell.resourceIds=new int[6];
			for(int i=0;i<6;i++){
				// Looks up view ids named exactly like the keys (Id, productName, and so on) in
				// the package named by the packname string. The row layout ids must match these
				// names; a name that is not found gives 0.
				int resourceId=sell.getResources().getIdentifier(from[i], "id", sell.getString(R.string.packname));
				sell.resourceIds[i]=resourceId;
			}
			Log.i("rid", Arrays.toString(sell.resourceIds));
			sell.listView.setItemsCanFocus(false);
			// A new adapter and new listeners are installed on every call. The scroll listener is
			// registered only here, so onScrollStateChanged always finds adapter set.
			sell.adapter=new SellListAdapter(sell, sell, sell.items, from, sell.resourceIds);
			sell.listView.setAdapter(sell.adapter);
			sell.listView.setOnItemClickListener(new SellItemClickListener(sell));
			sell.listView.setOnScrollListener(sell);
		}
	}
    /**
     * Returns true only when exactly one row is checked, and shows a toast otherwise. It must
     * refresh selectedIds and selectedRows first, because both callers read selectedIds
     * afterwards. Several rows show up as a comma in selectedRows, e.g. "2,5".
     */
    final Boolean  isOneRowSelected(){
        selectedIds =getSelectedIds();
        Log.i("selectRowList", selectedRows);
        if(selectedRows.indexOf(",")>0){
        	Toast.makeText(getApplicationContext(),getString(R.string.PleaseSelectOnlyOneRow),Toast.LENGTH_LONG).show();
        	return false;
        }else{
	    	if(selectedRows.length()==0){
	    		Toast.makeText(getApplicationContext(),getString(R.string.PleaseSelectARow),Toast.LENGTH_LONG).show();
	    	    return false; 
	    	}
	    	else{
	    		
	    		return true;	
	    	}
        }
    	
    }
    private String getSelectedIds(){
        
        // The "#" marks the start, so every entry can take a leading comma and "#," can be
        // stripped later. For example, rows 2 and 5 with Ids 17 and 40 give "#,17,40" → "17,40"
        // and "#,2,5" → "2,5"; with nothing checked, "#" becomes "".
        StringBuilder ids=new StringBuilder("#");
        StringBuilder rows=new StringBuilder("#");
        // Every checked position below listView.getCount() is looked up in items, so checked
        // positions must stay within items.
        for (int i = 0; i < listView.getCount(); i++) {
            Boolean state = checkedStates.get(i);
            if (state != null && state) {
            	Log.i("getid d", "aaa");
                HashMap<String, String> item =items.get(i);
                ids.append(",");
                rows.append(",");
                rows.append(String.valueOf(i));
                ids.append(item.get("Id")+"");
            }
        }
        Log.i("getid ", ids.toString());
        String tempid=ids.toString().replace("#,", "");
        tempid=tempid.replace("#", "");
        selectedRows =rows.toString().replace("#,", "");
        selectedRows  =selectedRows .replace("#", "");
        Log.i("selectRowList ", selectedRows);
        return tempid;
    }

	/**
	 * Handles the toolbar buttons by view id. Every screen is opened with startActivityForResult,
	 * but onActivityResult acts only on request code 1, which comes from the find button.
	 */
	public void barButtonClick(View v) {
		SharedPreferences p = this.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		String userId = p.getString("userid", "0");
		// get userid from preferences
		
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.addButton:
			 Log.i("ss", "1 click");
	        intent.setClass(this, SellAdd.class);
	       Bundle bundle = new Bundle();
	    	// Add keeps this screen's flag, while sale and return below force their own.
	    	bundle.putString("flag", flag);
			bundle.putString("mode", "add"); 
			intent.putExtras(bundle); 
			startActivityForResult(intent, 0);     
	        break;
		case R.id.deleteButton:
			Log.i("ss", "2 click");
	
			// Role "2" is rejected before the confirmation dialog is built.
			if("2".equals(role)){
				Toast.makeText(getApplicationContext(),getString(R.string.NoPowerToDelete),Toast.LENGTH_LONG).show();
				return;
			}
			AlertDialog.Builder dialog= new  AlertDialog.Builder(this);

	        dialog.setTitle(getString(R.string.Delete)+"?");

	        dialog.setIcon(android.R.drawable. ic_dialog_info);

	        dialog.setMessage( "");

	        // Deletion happens only in SellDeleteClickListener, after the user answers YES.
	        dialog.setPositiveButton( "YES",  new  SellDeleteClickListener(this));
	        
	        dialog.setNegativeButton("NO", new SellDismissClickListener(this));
	        dialog.show();
			break;

		 case R.id.saleButton:
				 Log.i("ss", "3 click");
		        
		        if( isOneRowSelected()){
		        	
			        intent.setClass(this, SellAdd.class);
			       bundle = new Bundle();
			    	bundle.putString("mode", "add"); 
			    	// Sale forces flag "1" and return forces "2", whatever this screen's flag is,
			    	// and both pass the single selected Id.
			    	bundle.putString("flag", "1");
			    	bundle.putString("id", selectedIds);
					intent.putExtras(bundle); 
					startActivityForResult(intent, 0);     
		        }      
	        break;
		 case R.id.retourButton:
			 Log.i("ss", "4 click");
		        
		        if( isOneRowSelected()){
			        intent.setClass(this, SellAdd.class);
			       bundle = new Bundle();
			    	bundle.putString("mode", "add"); 
			    	bundle.putString("flag", "2");
			    	bundle.putString("id", selectedIds);
					intent.putExtras(bundle); 
					startActivityForResult(intent, 0);     
		        }      
	        break;
		 
		 case R.id.findButton:
			 Log.i("ss", "5 click");
			 Intent intentfind = new Intent();
		     intentfind.setClass(this, SellAdd.class);
		       bundle = new Bundle();
		    	bundle.putString("mode", "find");
		    	bundle.putString("flag", flag);
				intentfind.putExtras(bundle); 
				// Request code 1 sends the search result to the search branch of onActivityResult.
				startActivityForResult(intentfind, 1);     
		        break;
		 case R.id.refreshButton:
			 Log.i("ss", "5 click");
			 // Refresh empties the rows and rewinds to page 1 before requesting it again.
			 items.clear();
			 if(adapter!=null){
				 adapter.notifyDataSetChanged();
			 }
			 pageIndex=1;
				loadPage(1);
		        break;
		        
		 default:
   			 break;
		}
			
	}
	/**
	 * Stores a row's check state by list position for getSelectedIds to read back.
	 */
	public final void setChecked(int position,boolean checked){
		checkedStates.put(position, checked);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		Log.d("onActivityResult", "onActivityResult" + String.valueOf(requestCode));
		// Without an intent there are no extras to read, so handling stops.
		if (intent == null) {
			return;
		}
		Bundle bundle = null;

		switch (resultCode) {
		case RESULT_OK:
			switch (requestCode) {
			case 1:
				bundle = intent.getExtras();
				if (bundle != null) {
					Log.d("RESULT_OK ", "RESULT_OK 2");
						String sql = bundle.getString("sql");
						if(sql!=null&&sql.length()>0){
							Log.d("RESULT_OK ", "RESULT_OK 3"+sql);
							Log.i("sql=", String.valueOf(sql));
							SharedPreferences p = this.getSharedPreferences(
									"user_info", Context.MODE_PRIVATE);
							String basicUrl = p.getString("server", getString(R.string.weburl));
							// The "sql" extra becomes the query string after its first character
							// is dropped, followed by table, user id and flag. All parameters
							// travel inside the URL, so rq stays null.
							String url =basicUrl+ "httpbusiness/jxc/SearchSell.ashx?"+sql.substring(1)+"&table=sell&userid="+p.getString("userid", "0")+"&flag="+flag;
							RequestParams rq=null;
							
							action="search";
							// Old rows are removed before the search results arrive.
							items.clear();
							if(adapter!=null){
								adapter.notifyDataSetChanged();
							}
							try{
								getRequest(rq,url);
							}catch(Exception ex){
								Log.i("ex",ex.getMessage());
							}
						}else
							Log.i("sql is null", "sql is null");
					}
				break;
			}
		default:
			break;
		}
	}
	/**
	 * With no network it only shows a toast. Otherwise it marks loading and sends a GET whose
	 * response goes to a new SellListHandler bound to this activity.
	 */
	private void getRequest(RequestParams params,String url){
		Log.i("aa", "getdata");
		new AppUtils();
		if(!AppUtils.isNetworkConnected(getApplicationContext())){
			Log.i("aa", "not connect");
			Toast.makeText(getApplicationContext(),getString(R.string.NetworkIsUnavailable),Toast.LENGTH_LONG).show();
			return;
		}
		Log.i("aa", "getdata");
		loading = true;
		client.get(url, params, new SellListHandler(this));
	}
	
	/**
	 * Uses the same network check, then sends a POST handled by SellDeleteHandler. Unlike
	 * getRequest, it leaves loading unchanged.
	 */
	public final void postRequest(RequestParams params,String url){
			new AppUtils();
			if(!AppUtils.isNetworkConnected(getApplicationContext())){
				Toast.makeText(getApplicationContext(),getString(R.string.NetworkIsUnavailable),Toast.LENGTH_LONG).show();
				return;
			}
		client.post(url, params, new SellDeleteHandler(this));
	}
	private int lastVisibleIndex = 0;
	private int visibleItemCount;
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.visibleItemCount = visibleItemCount;
		// One past the last visible position; e.g. first 40 with 10 visible gives 50, which equals
		// the count when the last of 50 rows is on screen.
		lastVisibleIndex = firstVisibleItem + visibleItemCount;
		Log.d("onScroll", "visibleLastIndex" + lastVisibleIndex);
	}
	// loads the next page when the list stops at its last item
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		 int count =adapter.getCount();
		
		 Log.d("onScroll", "count=" + count + " visibleLastIndex=" + lastVisibleIndex);
		 // Acts only once scrolling has stopped with the last row visible.
		 if (scrollState == SCROLL_STATE_IDLE && lastVisibleIndex == count) {
	            Log.i("LOADMORE", "loading...");
		            if(loadFinished==false){
		            Log.i("LOADMORE", "loading");
		            
		            // Asked for only while no list request is in flight; pageIndex moves on when the page
		            // arrives (appendItems), so a failed request asks for it again.
		            if (!loading) loadPage(pageIndex + 1);
		           }else{
		        	   Log.i("not LOADMORE", "not load");
		        	   // With loadFinished set, reaching the bottom only shows this toast.
		        	   Toast.makeText(getApplicationContext(),"Load finish",Toast.LENGTH_LONG).show();
					}
		        }
	}
	
}
