/*
 * Lists news records fetched page by page from getList.ashx with table=news, and can send a search
 * text as a content filter. loadPage and search build the request, and requestData sends it on the
 * shared AsyncHttpClient with a NewsListResponseHandler. The static initAdapter replaces items
 * from a reply and addAdapter appends a page. Each reply row is a comma list of id, content,
 * date-time and an optional image name, stored as a HashMap under Id, Content, DateTime and image.
 * Scrolling to the bottom asks for pageIndex + 1, carrying searchContent, until a short page sets
 * allLoaded.
 */
package com.welverex.OA;

import android.app.Activity;
import android.app.ProgressDialog;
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

public class NewsList extends Activity implements OnScrollListener {
	private static AsyncHttpClient httpClient;
	/**
	 * Holds the HashMaps built by initAdapter and addAdapter and is the same list the adapter
	 * displays, so appending rows and notifying the adapter shows them.
	 */
	ArrayList items;
	EditText searchEditText;
	ListView listView;
	/**
	 * View ids found by name for the keys DateTime and Content, in the same order as the keys
	 * handed to the adapter.
	 */
	int[] resIds;
	int pageSize;// 每页显示的记录数
	private int pageIndex;// 当前是第几页
	/**
	 * Set to true when a page is shorter than pageSize; search sets it back to false.
	 */
	Boolean allLoaded;
	boolean loading;// a list request is in flight
	String serverUrl;// 服务器路径
	private int visibleItemCount;// 当前窗口可见项总数
	private int lastVisibleIndex = 0;// 最后一项位置
	private String userRole;
	String userId;
	ProgressDialog progressDialog;
	NewsListAdapter adapter;
	public String flag;
	public String mode;
	String action;// 操作状态
	private String searchContent = "";// text of the last search
	// 设置上下文菜单

	View.OnCreateContextMenuListener contextMenuListener = new NewsListContextMenuListener(
			this);

	static {
		HttpClientHolder.getInstance();
		httpClient = HttpClientHolder.getClient();// 获取AsyncHttpClient实例对象
	}

	private HashMap rowMap = null;
	private ArrayList pendingItems = new ArrayList();

	/*
	 * 加载记录
	 */
	private void loadPage(int pageIndex_) {
		SharedPreferences mySharedPreferences = getSharedPreferences(
				"user_info", Activity.MODE_PRIVATE);
		String userId = mySharedPreferences.getString("userid", "0");
		RequestParams params = new RequestParams();
		if (flag == null) {
			flag = "1";
		}
		params.put("userid", userId);
		params.put("pageid", String.valueOf(pageIndex_));
		params.put("flag", flag);
		params.put("table", "news");
		params.put("role", "1");
		// Later pages keep the filter of the last search.
		params.put("content", searchContent);
		action = "getdatalist";
		String serviceUrl = mySharedPreferences.getString("server",
				getString(R.string.weburl));
		String postUrl = serviceUrl + "httpbusiness/jxc/getList.ashx";
		try {
			requestData(params, postUrl);
		} catch (Exception exception) {
			Log.i("ex", exception.getMessage());
		}

	}

	// 使用AsyncHttpClient get数据
	final void requestData(RequestParams params, String postUrl) {
		Log.i("postUrl", postUrl);
		if (!AppUtils.isNetworkConnected(this.getApplicationContext())) {
			Toast.makeText(this.getApplicationContext(),
					getString(R.string.NetworkIsUnavailable), Toast.LENGTH_LONG)
					.show();
			return;
		} else {
			// Set before the asynchronous get so that onScrollStateChanged holds off further page
			// requests.
			loading = true;
			httpClient.get(postUrl, params, new NewsListResponseHandler(this));
		}
	}

	// 打开所选记录的图片
	static void showImage(NewsList activity, int position) {
		// Takes the HashMap at the tapped position and builds one image path from userId and its
		// image entry; for example, user 7 and image p.jpg give
		// picture/invoicing/approval/7/p.jpg.
		HashMap row = (HashMap) activity.items.get(position);
		ArrayList imageUrls = new ArrayList();
		imageUrls.add("picture/invoicing/approval/" + activity.userId + "/"
				+ row.get("image"));
		if (imageUrls.size() > 0) {
			Intent intent = new Intent(activity, ImageShowActivity.class);
			intent.putExtra("com.nostra13.example.universalimageloader.IMAGES",
					(String[]) imageUrls.toArray(new String[imageUrls.size()]));
			intent.putExtra(
					"com.nostra13.example.universalimageloader.IMAGE_POSITION",
					position);
			// Request code 1 equals Activity.RESULT_FIRST_USER, the code that onActivityResult
			// accepts.
			activity.startActivityForResult(intent, 1);
		}
	}

	// 追加一页数据并刷新列表
	static void addAdapter(NewsList activity, String result) {
		// An empty reply is a page with no rows: it ends the paging.
		if (result.indexOf(",") >= 0 || result.length() == 0) {
			// An empty reply splits into one empty element, so a rows.length of 1 is below
			// pageSize and marks the list complete; that element has a single field and adds no
			// row.
			String[] rows = result.split("\\|");
			String[] keys = { "DateTime", "Content" };
			if (rows.length < activity.pageSize) {
				activity.allLoaded = true;
			}
			activity.pageIndex++;
			// Example: "5,Hello,t1,p.jpg" becomes Id 5, Content Hello, DateTime t1 and image
			// p.jpg, while "5,Hello" is dropped.
			for (int i = 0; i < rows.length; i++) {
				String[] fields = rows[i].split("\\,");
				// Rows need at least 3 fields (id, content, datetime), as in initAdapter; the image
				// is optional.
				if (fields.length > 1) {
					HashMap row = new HashMap();
					if (fields.length > 2) {
						row.put("Id", fields[0]);
						row.put(keys[0], fields[2]);
						row.put(keys[1], fields[1]);
					}
					if (fields.length > 3) {
						row.put("image", fields[3]);
					}
					if (fields.length > 2) {
						activity.items.add(row);
					}
				}
			}
			// Needs the adapter created by initAdapter before any page is appended.
			activity.adapter.notifyDataSetChanged();
		}
	}

	final void add() {
		mode = "add";
		Intent intent = new Intent();
		intent.setClass(NewsList.this, AddNewsList.class);
		Bundle bundle = new Bundle();
		// 传递参数
		bundle.putString("mode", "add");
		intent.putExtras(bundle);
		this.startActivityForResult(intent, 1);
	}

	// 按输入的内容搜索
	static void search(NewsList activity) {
		// An empty search box does nothing. A non-empty one clears the list and asks for page 1
		// with a content filter, which later pages keep.
		if (!activity.searchEditText.getText().toString().equals("")) {
			activity.items.clear();
			// The adapter is told at once so that the emptied list shows while the reply is
			// pending; the adapter may not exist yet if no reply has set it up.
			if (activity.adapter != null) activity.adapter.notifyDataSetChanged();
			activity.pageIndex = 1;
			activity.allLoaded = false;
			activity.searchContent = activity.searchEditText.getText().toString();
			SharedPreferences mySharedPreferences = activity.getSharedPreferences(
					"user_info", Activity.MODE_PRIVATE);
			String userId = mySharedPreferences.getString("userid", "0");
			RequestParams params = new RequestParams();
			if (activity.flag == null) {
				activity.flag = "1";
			}
			Log.i("aa", "33");
			params.put("userid", userId);
			// Asks for the same page as loadPage(1) but with the new filter; pageIndex stays at 1
			// until addAdapter raises it.
			params.put("pageid", "1");
			params.put("flag", activity.flag);
			params.put("table", "news");
			params.put("role", "1");
			params.put("content", activity.searchContent);
			activity.action = "getdatalist";
			String postUrl = mySharedPreferences.getString("server",
					activity.getString(R.string.weburl))
					+ "httpbusiness/jxc/getList.ashx";
			try {
				activity.requestData(params, postUrl);
			} catch (Exception exception) {
				Log.i("ex", exception.getMessage());
			}
		}
	}

	// 初始化列表数据和适配器
	static void initAdapter(NewsList activity, String result) {
		if (result.indexOf(",") >= 0) {
			activity.items.clear();
			String[] rows = result.split("\\|");
			// Only a short page changes allLoaded here; a full page leaves it as it was.
			if (rows.length < activity.pageSize) {
				activity.allLoaded = true;
			}
			String[] keys = { "DateTime", "Content" };
			Log.i("initAdapter", "initAdapter");
			for (int i = 0; i < rows.length; i++) {
				String[] fields = rows[i].split("\\,");
				if (fields.length > 1) {
					HashMap row = new HashMap();
					if (fields.length > 2) {
						row.put("Id", fields[0]);
						row.put(keys[0], fields[2]);
						row.put(keys[1], fields[1]);
					}
					if (fields.length > 3) {
						row.put("image", fields[3]);
					}
					if (fields.length > 2) {
						activity.items.add(row);
					}
				}
			}
			Log.d("aa", "22");
			// Each key is resolved to a view id of the same name in AppUtils.packageName, and the
			// id stays 0 when no such id exists.
			activity.resIds = new int[2];
			for (int i = 0; i < 2; i++) {
				activity.resIds[i] = activity.getResources().getIdentifier(keys[i],
						"id", AppUtils.packageName);
			}
			Log.i("rid", Arrays.toString(activity.resIds));
			activity.listView.setItemsCanFocus(false);
			// The adapter receives items itself, so rows appended later by addAdapter appear after
			// notifyDataSetChanged.
			activity.adapter = new NewsListAdapter(activity, activity,
					activity.items, keys, activity.resIds);
			activity.listView.setAdapter(activity.adapter);
			activity.listView.setOnItemClickListener(new NewsListItemClickListener(
					activity));
			activity.listView.setOnScrollListener(activity);
		}
	}

	/**
	 * Finishes the activity for the return button; other ids do nothing.
	 */
	public void barButtonClick(View button) {
		switch (button.getId()) {

		case R.id.returnButton:
			Log.i("ss", "1 click");
			this.finish();
			break;
		}
	}

	// 返回操作结果
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		Log.d("onActivityResult", "onActivityResult" + requestCode);
		// Continues only for request code Activity.RESULT_FIRST_USER (1), the code that add and
		// showImage use, with RESULT_OK and a result intent.
		if (intent != null && resultCode == RESULT_OK
				&& requestCode == Activity.RESULT_FIRST_USER) {
			Log.d("RESULT_OK ", "RESULT_OK ");
		} else {
			return;
		}
		Bundle extras = intent.getExtras();
		if (extras != null) {
			Log.d("RESULT_OK ", "RESULT_OK 2");
			String sql = extras.getString("sql");

			if (sql != null && sql.length() > 0) {
				Log.d("RESULT_OK ", "RESULT_OK 3" + sql);
				Log.i("sql=", String.valueOf(sql));
				SharedPreferences mySharedPreferences = getSharedPreferences(
						"user_info", Activity.MODE_PRIVATE);

				// 定义变量服务器网址
				String serviceUrl = mySharedPreferences.getString("server",
						getString(R.string.weburl));
				String postUrl = serviceUrl + "httpbusiness/jxc/getProductList.ashx";
				RequestParams params = new RequestParams();
				action = "search";
				// The sql extra loses its first character and gains table=invoicing, the stored
				// user id and the flag; for example "&name=x" with user 7 and flag 1 gives
				// "name=x&table=invoicing&userid=7&flag=1".
				String queryString = sql.substring(1) + "&table=invoicing"
						+ "&userid="
						+ mySharedPreferences.getString("userid", "0")
						+ "&flag=" + flag;
				postUrl = postUrl + "?" + queryString;
				try {
					requestData(null, postUrl);
				} catch (Exception exception) {
					Log.i("ex", exception.getMessage());
				}
			} else {
				Log.i("sql is null", "sql is null");
				return;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.i("aa", "00");
		super.onCreate(savedInstanceState);
		// 当前用户权限
		SharedPreferences mySharedPreferences = getSharedPreferences(
				"user_info", Activity.MODE_PRIVATE);
		userRole = mySharedPreferences.getString("userrole", "0");
		userId = mySharedPreferences.getString("userid", "0");
		serverUrl = mySharedPreferences.getString("server", "");

		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);// 启动标题
		setContentView(R.layout.newslist);// 设置内容视图为xml
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.titlebar_add_edit_search);// 设置自定义标题

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// A missing flag stays null until loadPage or search sets it to "1".
			flag = extras.getString("flag");
			mode = extras.getString("mode");
		}

		new ArrayList();
		searchEditText = (EditText) findViewById(R.id.SearchEditText);

		pageSize = 50;
		pageIndex = 1;
		allLoaded = false;
		// items and listView are set before loadPage, since initAdapter, which takes the reply,
		// fills items and sets the listView adapter.
		items = new ArrayList();
		rowMap = new HashMap();
		listView = (ListView) this.findViewById(R.id.listView);
		Log.i("aa", "22");
		loadPage(1);
		Button button = (Button) this.findViewById(R.id.returnButton);
		button.setOnClickListener(new NewsListFinishListener(this));
		button = (Button) this.findViewById(R.id.addButton);
		button.setOnClickListener(new NewsListAddListener(this));
		button = (Button) this.findViewById(R.id.searchButton);
		button.setOnClickListener(new NewsListReloadListener(this));

	}

	@Override
	protected void onResume() {
		super.onResume(); // Always call the superclass method first
		Log.d("view will appear", "view will appear");
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.visibleItemCount = visibleItemCount;
		// This equals the adapter count once the last row is on screen; for example, rows 40 to 49
		// of 50 give 40 + 10 = 50.
		lastVisibleIndex = firstVisibleItem + visibleItemCount;
		Log.d("onScroll", "visibleLastIndex" + lastVisibleIndex);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// adapter is non-null here, because this listener is registered only by initAdapter after
		// it creates the adapter.
		int count = adapter.getCount();
		Log.d("onScroll", "count=" + count + " visibleLastIndex="
				+ lastVisibleIndex);
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
				&& lastVisibleIndex == count) {
			Log.i("LOADMORE", "loading...");
			if (!allLoaded) {
				// Asked for only while no list request is in flight; pageIndex moves on when the
				// page arrives, so a failed request asks for it again.
				if (!loading) loadPage(pageIndex + 1);
			} else {
				// Shown each time the list comes to rest at the bottom once every page is in.
				Toast.makeText(this.getApplicationContext(), "Load finish",
						Toast.LENGTH_LONG).show();
			}

		}
	}

}
