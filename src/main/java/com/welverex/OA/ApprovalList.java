/*
 * Shows a paged list of approvals fetched with GET from getList.ashx, 50 rows per page. Replies
 * are handed to ApprovalListResponseHandler along with the static helpers initAdapter (first page)
 * and appendData (later pages). These split rows on '|' and fields on ',' into maps keyed Id,
 * Content, Cost and image. Stopping the scroll at the last row requests the next page unless
 * loadFinished is set, and only while loading is false. search restarts paging at page 1 and keeps
 * its text in searchContent, so later pages carry the same filter.
 */
package com.welverex.OA;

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
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.welverex.ImagesLoad.ImageShowActivity;
import com.welverex.invoice.R;
import com.welverex.net.HttpClientHolder;
import com.welverex.util.AppUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class ApprovalList extends Activity implements OnScrollListener{
	
	/**
	 * pageIndex is the last page asked for from onCreate or search, or received by appendData;
	 * lastVisibleIndex is updated by onScroll.
	 */
	private int pageIndex,lastVisibleIndex = 0,visibleItemCount;
	/**
	 * A reply with fewer rows than pageSize marks the last page.
	 */
	int pageSize;
	ListView listView;
	ApprovalListAdapter adapter;
	 ArrayList dataList;
	 String action,userId,server;
	 Boolean loadFinished;
	boolean loading;// a list request is in flight
	private String userRole;
	 int []resourceIds;
	 EditText searchEditText;
	 ProgressDialog progressDialog;
	/**
	 * Maps list position to checked flag, written by setChecked.
	 */
	HashMap checkedStates = null; 
	private ArrayList pendingItems = new ArrayList();
	View.OnCreateContextMenuListener contextMenuListener = new ApprovalListContextMenuListener(this);
	public String mode,flag;
	private String searchContent = "";// text of the last search
	/**
	 * The server field defaults to "", while requests read the server again with R.string.weburl
	 * as the fallback.
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.i("aa", "00");
	    super.onCreate(savedInstanceState);
	    SharedPreferences sharedPreferences=this.getSharedPreferences("user_info", Context.MODE_PRIVATE); 
	    userRole=sharedPreferences.getString("userrole", "0");
		userId=sharedPreferences.getString("userid", "0");	
		server=sharedPreferences.getString("server", "");
	    requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

	    setContentView(R.layout.approval_list);

	    getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar_add_edit_search);

	    // 接收外部传参
		Bundle extras = getIntent().getExtras();
		if (extras != null) {					
			flag = extras.getString("flag");
			mode= extras.getString("mode");
		}
		new ArrayList();
		searchEditText=(EditText)findViewById(R.id.SearchEditText);
		// Paging state is set before loadPage, because the request and its reply read pageIndex,
		// pageSize and loadFinished.
		pageSize=50;pageIndex=1;loadFinished= false;
		dataList = new ArrayList();
		checkedStates=new HashMap();
		
		listView=(ListView)this.findViewById(R.id.listView);
		Log.i("aa", "22");
		loadPage(pageIndex);
		
		//返回按钮
		Button backButton = (Button) findViewById(R.id.returnButton);
		backButton.setOnClickListener(new ApprovalListFinishListener(this));
	    
	    // 增加
		Button addButton = (Button)this.findViewById(R.id.addButton);
		addButton.setOnClickListener(new ApprovalListAddListener(this));

	    
	    // 搜索
	    Button searchButton = (Button)findViewById(R.id.searchButton);
	    searchButton.setOnClickListener(new ApprovalListReloadListener(this));
	}
	
	/**
	 * 添加
	 * */
	final void add() {
		// Request code 1 is also the search branch of onActivityResult, so an OK result from
		// AddApproval goes through that branch and is ignored unless it carries a non-empty "sql"
		// extra.
		mode = "add";
		Intent intent = new Intent();
		intent.setClass(this, AddApproval.class);
		Bundle bundle = new Bundle();
		bundle.putString("mode","add");
		intent.putExtras(bundle);
		startActivityForResult(intent, 1);
	}

	/**
	 * The user id is read from preferences on every call, and role is always sent as "1".
	 */
	private void loadPage(int pageIndex) {
		SharedPreferences sharedPreferences=this.getSharedPreferences("user_info", Context.MODE_PRIVATE); 
		String userId=sharedPreferences.getString("userid", "0");	
		// 传参
		RequestParams params = new RequestParams();
		if (flag == null)
			flag = "1";
		params.put("userid", userId);
		params.put("pageid", String.valueOf(pageIndex));
		params.put("flag", flag);		
		params.put("table", "approval");
		params.put("role", "1");
		// Later pages keep the filter of the last search.
		params.put("content", searchContent);
		action = "getdatalist";
		String postUrl =sharedPreferences.getString("server", getString(R.string.weburl))+ "httpbusiness/jxc/getList.ashx";
		try
		{
			sendRequest(params,postUrl);
		}
		catch(Exception ex)
		{
			Log.i("ex", ex.getMessage());
		}		
	}
	
	
	/**
	 * loading is set only when a request is actually sent; without a network connection only a
	 * toast appears and loading keeps its value. Params may be null when the query is already in
	 * the URL.
	 */
	private void sendRequest(RequestParams params,String postUrl) {
		Log.i("postUrl", postUrl);
		if (AppUtils.isNetworkConnected(getApplicationContext()) == true) {
			loading = true;
			httpClient.get(postUrl, params, new ApprovalListResponseHandler(this));
		} else {
			Toast.makeText(getApplicationContext(),
					getString(R.string.NetworkIsUnavailable),
					Toast.LENGTH_LONG).show();
		}
	}

	// Opens the image of the item at the given position
	@SuppressWarnings({ "unchecked", "rawtypes" })
	static void showImage(ApprovalList activity, int position) {
		// The image path is relative: picture/invoicing/approval/<userId>/<image>.
		HashMap map = (HashMap) activity.dataList.get(position);
		ArrayList imageList = new ArrayList();
		imageList.add("picture/invoicing/approval/" + activity.userId + "/" + map.get("image"));
		if (imageList.size() > 0) {
			Intent intent = new Intent(activity, ImageShowActivity.class);
			intent.putExtra("com.nostra13.example.universalimageloader.IMAGES",
					(String[]) imageList.toArray(new String[imageList.size()]));
			intent.putExtra("com.nostra13.example.universalimageloader.IMAGE_POSITION", position);
			activity.startActivityForResult(intent, 1);
		}
	}

	// Appends a further page; rows are separated by '|', fields by ','
	@SuppressWarnings({ "unchecked", "rawtypes" })
	static void appendData(ApprovalList activity, String data) {
		// An empty reply is a page with no rows: it ends the paging.
		if (data.indexOf(",") >= 0 || data.length() == 0) {
			// Example: a 12-row reply gives rows.length 12 < 50, so paging ends; 50 rows keep it
			// going. An empty reply splits to one empty row, which ends paging and adds nothing.
			// pageIndex is advanced even then. A non-empty reply with no comma is ignored and
			// pageIndex stays put.
			String[] rows = data.split("\\|");
			String[] keys = {"Content", "Cost", "Status"};
			if (rows.length < activity.pageSize) {
				activity.loadFinished = Boolean.TRUE;
			}
			activity.pageIndex++;
			for (int i = 0; i < rows.length; i++) {
				String[] fields = rows[i].split("\\,");
				// Appended rows need at least three fields (id, content, cost), as on the first
				// page; the image is optional.
				if (fields.length > 1) {
					HashMap map = new HashMap();
					if (fields.length > 2) {
						map.put("Id", fields[0]);
						map.put(keys[0], fields[1]);
						map.put(keys[1], fields[2]);
					}
					if (fields.length > 3) {
						map.put("image", fields[3]);
					}
					if (fields.length > 2) {
						activity.dataList.add(map);
					}
				}
			}
			// The adapter is created by initAdapter, so this expects the first page to have been
			// shown.
			activity.adapter.notifyDataSetChanged();
		}
	}

	// Reloads the first page filtered by the search text
	static void search(ApprovalList activity) {
		// The same parameters as loadPage are sent, but with page 1 and the new search text.
		if (!activity.searchEditText.getText().equals("")) {
			// The current rows are cleared before the new first page arrives. The reply must
			// rebuild the list; paging starts again at page 1 with this filter.
			activity.dataList.clear();
			if (activity.adapter != null) activity.adapter.notifyDataSetChanged();
			activity.pageIndex = 1;
			activity.loadFinished = false;
			activity.searchContent = activity.searchEditText.getText().toString();
			SharedPreferences sharedPreferences = activity.getSharedPreferences("user_info", Context.MODE_PRIVATE);
			String userId = sharedPreferences.getString("userid", "0");
			RequestParams params = new RequestParams();
			if (activity.flag == null)
				activity.flag = "1";
			Log.i("aa", "33");
			params.put("userid", userId);
			params.put("pageid", "1");
			params.put("flag", activity.flag);
			params.put("table", "approval");
			params.put("role", "1");
			params.put("content", activity.searchContent);
			activity.action = "getdatalist";
			String postUrl = sharedPreferences.getString("server", activity.getString(R.string.weburl))
					+ "httpbusiness/jxc/getList.ashx";
			try
			{
				activity.sendRequest(params, postUrl);
			}
			catch(Exception ex)
			{
				Log.i("ex", ex.getMessage());
			}
		}
	}

	// Fills the list from the first page and sets up the adapter
	@SuppressWarnings({ "unchecked", "rawtypes" })
	static void initAdapter(ApprovalList activity, String data) {
		// The list is rebuilt from scratch and a new adapter is created on each call. pageIndex is
		// not changed, so it stays at the 1 set by onCreate or search. Example row
		// "5,Trip,120,a.jpg" gives Id 5, Content Trip, Cost 120, image a.jpg; Status is only a
		// view key and is never filled.
		if (data.indexOf(",") >= 0) {
			activity.dataList.clear();
			String[] rows = data.split("\\|");
			if (rows.length < activity.pageSize) {
				activity.loadFinished = Boolean.TRUE;
			}
			String[] keys = {"Content", "Cost", "Status"};
			Log.i("initAdapter", "initAdapter");
			for (int i = 0; i < rows.length; i++) {
				String[] fields = rows[i].split("\\,");
				if (fields.length > 1) {
					HashMap map = new HashMap();
					if (fields.length > 2) {
						map.put("Id", fields[0]);
						map.put(keys[0], fields[1]);
						map.put(keys[1], fields[2]);
					}
					if (fields.length > 3) {
						map.put("image", fields[3]);
					}
					if (fields.length > 2) {
						activity.dataList.add(map);
					}
				}
			}
			Log.d("aa", "22");
			// View ids are looked up by name (Content, Cost, Status) in the package held by
			// AppUtils.packageName. A name with no match gives 0.
			activity.resourceIds = new int[3];
			for (int i = 0; i < 3; i++) {
				activity.resourceIds[i] = activity.getResources().getIdentifier(keys[i], "id", AppUtils.packageName);
			}
			Log.i("rid", Arrays.toString(activity.resourceIds));
			activity.listView.setItemsCanFocus(false);
			// The keys and resourceIds are passed in the same order, so Content, Cost and Status
			// each map to the view of the same name.
			activity.adapter = new ApprovalListAdapter(activity, activity, activity.dataList, keys, activity.resourceIds);
			activity.listView.setAdapter(activity.adapter);
			activity.listView.setOnItemClickListener(new ApprovalListItemClickListener(activity));
			// The scroll listener is attached only after the adapter is set, so
			// onScrollStateChanged can call adapter.getCount.
			activity.listView.setOnScrollListener(activity);
		}
	}
	
	/**
	 * The position is autoboxed as the map key, and a later call for the same position overwrites
	 * the flag.
	 */
	public final void setChecked(int position, boolean ischeck) {
		checkedStates.put(position, ischeck);
	}
	
	public void barButtonClick(View view)
	{
		int id=view.getId();
		if(id==R.id.returnButton)
		{
			Log.i("ss", "1 click");
			this.finish();
		}
	}
	
	//[start]定义数据通讯相关的处理
	  private static AsyncHttpClient httpClient;
	  static{
		  // One client is shared by every instance and is read after the holder's getInstance has
		  // run.
		  HttpClientHolder.getInstance();
		 httpClient = HttpClientHolder.getClient();
	  }
	  //[end]定义数据通讯相关的处理
	  
		@Override
		protected void onActivityResult(int requestCode, int resultCode,
				Intent data) {
			// Only OK results that carry an Intent are handled. Example: sql "&name=x" with user 7
			// and flag 1 becomes server +
			// "httpbusiness/jxc/getProductList.ashx?name=x&table=invoicing&userid=7&flag=1"; the
			// first character of sql is always dropped.
			Log.d("onActivityResult", "onActivityResult"+String.valueOf(requestCode));
			if (data == null || resultCode != RESULT_OK)
				return;
			switch (requestCode) {
			case 1:// 搜索
				Log.d("RESULT_OK ", "RESULT_OK ");
				Bundle bundle = data.getExtras();
				
				 if(bundle!=null) 
				 { 
					 Log.d("RESULT_OK ", "RESULT_OK 2");
				       String sql = bundle.getString("sql");
				       if (sql == null || sql.length() <= 0) 
				       { 
				    	   Log.i("sql is null", "sql is null");
				    	   return;
				       } 
				       Log.d("RESULT_OK ", "RESULT_OK 3"+String.valueOf(sql));
					Log.i("sql=", String.valueOf(sql));
					SharedPreferences sharedPreferences=this.getSharedPreferences("user_info", Context.MODE_PRIVATE);
					String server=sharedPreferences.getString("server", getString(R.string.weburl));
					    RequestParams params=new RequestParams();		    	
					    action="search";
					    String postUrl=sql.substring(1)+"&table=invoicing&userid="+sharedPreferences.getString("userid", "0")+"&flag="+flag;	
					    postUrl=server+"httpbusiness/jxc/getProductList.ashx?"+postUrl;
					  try
					  {
						  sendRequest(null,postUrl);
					  }
					  catch(Exception ex)
					  {
						  Log.i("ex", ex.getMessage());
					  }
				 } 
				break;			
			}
		}
	  
	//[start]定义数据scoll相关的处理
	  @Override
	  public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
		     // lastVisibleIndex equals the row count when the last row is visible; for example,
		     // first 40 plus 10 visible equals a count of 50.
		     this.visibleItemCount=visibleItemCount;
			 lastVisibleIndex = firstVisibleItem + visibleItemCount ;
			 Log.d("onScroll", "visibleLastIndex"+lastVisibleIndex);
		 }

	/**
	 * The next page is asked for only when scrolling stops with the last row visible.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		int count=adapter.getCount();
		 Log.d("onScroll", "count="+count+" visibleLastIndex="+lastVisibleIndex);
		if(scrollState==SCROLL_STATE_IDLE&&lastVisibleIndex==count) 
		{ 
		   Log.i("LOADMORE", "loading...");
		   if(!loadFinished)
			{
			   // Asked for only while no list request is in flight; pageIndex moves on when the
			   // page arrives, so a failed request asks for it again.
			   if (!loading) loadPage(this.pageIndex + 1);
			   // Returning here skips the "Load finish" toast, which appears each time the user
			   // settles at the end after the last page.
			   return;
			}
		  else
		  {
			  Toast.makeText(getApplicationContext(), "Load finish", Toast.LENGTH_LONG).show();
		  }
		}  
	}
	//[end]定义数据scoll相关的处理
	  

	  
	  
	@Override
	protected void onResume() {
		// Nothing is reloaded on resume, so the rows already loaded and the paging position are
		// kept.
		super.onResume();
		Log.d("view will appear", "view will appear");
		
	}
}
