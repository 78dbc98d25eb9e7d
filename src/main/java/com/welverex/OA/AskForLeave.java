/*
 * Shows leave records as a paged list fetched from the server's getList.ashx with table=leave,
 * using the user id, role, staff id and server address stored in the user_info preferences.
 * loadPage builds the request, and requestData sends it on the shared AsyncHttpClient with an
 * AskForLeaveResponseHandler. The static initAdapter and addAdapter take a reply string, split it
 * on "|" into one raw string per record, and replace or extend items. The first comma field of a
 * record serves as its id when selected rows are passed on. Reaching the bottom while idle asks
 * for pageIndex + 1 until a short page sets allLoaded.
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
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.welverex.invoice.R;
import com.welverex.net.HttpClientHolder;
import com.welverex.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class AskForLeave extends Activity implements OnScrollListener {
	private static AsyncHttpClient httpClient;
	ListView listView;
	int pageSize;// 每页显示的记录数
	private int pageIndex;// 当前是第几页
	/**
	 * Set once a reply holds fewer rows than pageSize; while it is true, stopping at the bottom
	 * shows a toast instead of asking for more.
	 */
	Boolean allLoaded;
	boolean loading;// a list request is in flight
	private int visibleItemCount;// 当前窗口可见项总数
	/**
	 * Computed in onScroll as one past the last visible row, so it equals the item count when the
	 * bottom row is on screen.
	 */
	private int lastVisibleIndex = 0;// 最后一项位置
	private String userRole;
	private String userId;// 用户编号
	private String selectedIds;
	/**
	 * Comma-joined list positions of the selected rows, rebuilt by each getSelectedIds call; it is
	 * empty when nothing is selected.
	 */
	private String selectedRows;
	ProgressDialog progressDialog;
	public String flag;
	String action;// 操作状态
	static {
		HttpClientHolder.getInstance();
		httpClient = HttpClientHolder.getClient();// 获取AsyncHttpClient实例对象
	}

	/**
	 * Keyed by list position (an Integer), with Boolean true for a selected row; a missing key
	 * counts as not selected.
	 */
	private HashMap selectionMap = null;

	/**
	 * For each list position marked true in selectionMap, adds the first comma field of that row's
	 * string to the result and the position to selectedRows. Both builders start with "#" so the
	 * leading "#," can be cut at the end, or the lone "#" when nothing is selected, giving "".
	 * Example: rows 0 and 2 selected, holding "12,..." and "15,...", give "#,12,15", returned as
	 * "12,15", with selectedRows "0,2".
	 */
	private String getSelectedIds() {
		Log.i("getselectId", "getselectId");
		StringBuilder sb = new StringBuilder("#");
		StringBuilder sbRow = new StringBuilder("#");

		for (int i = 0; i < listView.getCount(); i++) {
			Boolean selected = (Boolean) selectionMap.get(i);
			if (selected != null && selected == true) {
				Log.i("getid d", "aaa");
				String dataItem = (String) items.get(i);
				sb.append(",");
				sbRow.append(",").append(String.valueOf(i));
				sb.append(dataItem.split("\\,")[0]);
			}
		}
		Log.i("getid ", sb.toString());
		selectedRows = sbRow.toString().replace("#,", "").replace("#", "");
		Log.i("selectRowList ", selectedRows);
		return sb.toString().replace("#,", "").replace("#", "");
	}

	ArrayList items = new ArrayList();

	/*
	 * 加载记录
	 */
	private void loadPage(int pageIndex_) {
		Log.i(" getPageList", " getPageList");
		SharedPreferences mySharedPreferences = getSharedPreferences(
				"user_info", Activity.MODE_PRIVATE);
		String userId = mySharedPreferences.getString("userid", "0");
		String userRole = mySharedPreferences.getString("userrole", "0");
		String staffId = mySharedPreferences.getString("staffid", "0");
		RequestParams params = new RequestParams();
		if (flag == null) {
			flag = "1";
		}
		Log.i("getpage pageId", String.valueOf(pageIndex_));
		params.put("userid", userId);
		params.put("pageid", String.valueOf(pageIndex_));
		params.put("staffid", staffId);
		params.put("role", userRole);
		params.put("flag", "1");
		params.put("table", "leave");
		action = "getdatalist";
		String serviceUrl = mySharedPreferences.getString("server",
				getString(R.string.weburl));
		String postUrl = serviceUrl + "httpbusiness/jxc/getList.ashx";
		try {
			requestData(params, postUrl);//flag is 1, leave
		} catch (Exception exception) {
			Log.i("ex", exception.getMessage());
		}

	}

	// 使用AsyncHttpClient get数据
	private void requestData(RequestParams params, String postUrl) {
		Log.i("aa", "getdata");
		if (!AppUtils.isNetworkConnected(this.getApplicationContext())) {
			Log.i("aa", "not connect");
			Toast.makeText(this.getApplicationContext(),
					getString(R.string.NetworkIsUnavailable), Toast.LENGTH_LONG)
					.show();
			return;
		} else {
			Log.i("aa", "getdata");

			// Marked before the asynchronous get so that onScrollStateChanged does not send a
			// second page request meanwhile.
			loading = true;
			httpClient.get(postUrl, params, new AskForLeaveResponseHandler(this));

		}
	}

	// 追加一页数据并刷新列表
	static void addAdapter(AskForLeave activity, String result) {
		// A reply with no "," is treated as no data, so the list is left unchanged; an empty reply
		// is a page with no rows: it ends the paging.
		if (result.indexOf(",") >= 0 || result.length() == 0) {
			activity.getSharedPreferences("user_info", Activity.MODE_PRIVATE)
					.getString("server", activity.getString(R.string.weburl));
			Log.i("addAdapter", "addAdapter");
			// An empty reply still splits into one empty element, so rows.length is 1, below
			// pageSize, and the list is marked complete.
			String[] rows = result.split("\\|");
			// A full page of 50 rows leaves allLoaded as it is; a page of 49 or fewer ends the
			// paging.
			if (rows.length < activity.pageSize) {
				activity.allLoaded = true;
			}
			activity.pageIndex++;
			// Every row of the reply is added; an empty reply adds none.
			if (result.length() > 0) {
				for (int i = 0; i < rows.length; i++) {
					String row = "" + rows[i];
					activity.items.add(row);
				}
			}
			// The adapter is looked up from the layout's listView, so initAdapter must have set
			// one before any page is appended here.
			Log.i("addAdapter", "addAdapter");
			((BaseAdapter) ((ListView) activity.findViewById(R.id.listView))
					.getAdapter()).notifyDataSetChanged();
		}
	}

	// 初始化列表数据和适配器
	static void initAdapter(AskForLeave activity, String result) {
		// Only a "," is required here, so a single-record reply also replaces the list.
		if (result.indexOf(",") >= 0) {
			// The reply replaces the list rather than extending it, and pageIndex is not changed
			// here.
			activity.items.clear();
			String[] rows = result.split("\\|");
			activity.allLoaded = rows.length < activity.pageSize ? Boolean.TRUE
					: Boolean.FALSE;
			if (rows.length > 0) {
				for (int i = 0; i < rows.length; i++) {
					String row = "" + rows[i];
					activity.items.add(row);
				}
			}
			// The adapter and the click and scroll listeners are installed only here, so load-more
			// scrolling works only after a first reply has passed the comma check.
			activity.listView.setItemsCanFocus(false);
			activity.listView.setAdapter(new AskForLeaveAdapter(activity));
			activity.listView.setOnItemClickListener(new AskForLeaveItemClickListener(
					activity));
			activity.listView.setOnScrollListener(activity);
		}
	}

	public void add(View button) {
		Intent intent = new Intent();
		intent.setClass(AskForLeave.this, AddAskForLeave.class);
		startActivityForResult(intent, 0);
	}

	public void barButtonClick(View button) {
		SharedPreferences mySharedPreferences = getSharedPreferences(
				"user_info", Activity.MODE_PRIVATE);
		String userId = mySharedPreferences.getString("userid", "0");
		Intent intent = new Intent();
		switch (button.getId()) {
		case R.id.buyButton:
			Log.i("ss", "1 click");
			Boolean isSelected = false;
			selectedIds = getSelectedIds();
			Log.i("selectRowList", selectedRows);
			if (selectedRows.length() == 0) {
				Toast.makeText(this.getApplicationContext(),
						getString(R.string.PleaseSelectARow), Toast.LENGTH_LONG)
						.show();
				isSelected = false;
			} else {
				isSelected = true;
			}
			if (isSelected) {
				// 传递参数
				intent.setClass(AskForLeave.this, AddAskForLeave.class);
				Bundle bundle = new Bundle();
				bundle.putString("ids", getSelectedIds());
				bundle.putString("mode", "add");
				intent.putExtras(bundle);
				this.startActivityForResult(intent, 0);
			}
			break;
		case R.id.refreshButton:
			Log.i("ss", "5 click");
			// 加载数据
			items.clear();
			// Notified right after clearing so the list stops showing rows no longer in items;
			// this is skipped when no adapter exists yet.
			if (listView.getAdapter() != null) ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
			// Reset so that later scroll loads count from page 1 again.
			pageIndex = 1;
			loadPage(1);
			break;
		}
	}

	// 返回操作结果
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		Log.d("onActivityResult", "onActivityResult" + requestCode);
		// Continues only with a result intent, RESULT_OK and request code
		// Activity.RESULT_FIRST_USER (1).
		if (intent == null || resultCode != RESULT_OK
				|| requestCode != Activity.RESULT_FIRST_USER) {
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

				// 取得服务器信息
				// 定义变量服务器网址
				String serviceUrl = mySharedPreferences.getString("server",
						getString(R.string.weburl));

				String postUrl = serviceUrl + "httpbusiness/jxc/SearchAskForLeave.ashx";

				RequestParams params = new RequestParams();
				action = "search";
				// substring(1) drops the first character of the sql extra; for example "&name=x"
				// with user id 7 and flag 1 becomes "name=x&table=sell&userid=7&flag=1".
				String queryString = sql.substring(1) + "&table=sell"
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

		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);// 启动标题
		setContentView(R.layout.workreport);// 设置内容视图
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.titlebar_add);

		// 接收传递过来的值
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			flag = extras.getString("flag");
		}
		TextView textView = (TextView) this.findViewById(R.id.title);
		if("1".equals(flag)){
			textView.setText(getString(R.string.Sell));
		}else{
			textView.setText(getString(R.string.AskForLeave));
		}

		pageSize = 50;
		pageIndex = 1;
		allLoaded = false;

		selectionMap = new HashMap();
		Button btn = (Button) this.findViewById(R.id.returnButton);
		btn.setOnClickListener(new AskForLeaveFinishListener(this));

		// listView is assigned before the first request, since initAdapter and getSelectedIds both
		// use it.
		listView = (ListView) findViewById(R.id.listView);
		loadPage(1);
		
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		Log.i("onScroll", "visibleLastIndex" + lastVisibleIndex);
		this.visibleItemCount = visibleItemCount;
		// Example: with rows 40 to 49 on screen, firstVisibleItem 40 plus visibleItemCount 10
		// gives 50, which equals the count of a 50-row list, so the bottom has been reached.
		lastVisibleIndex = firstVisibleItem + visibleItemCount;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		Log.i("onScrollStateChanged", "onScrollStateChanged");
		int count = items.size();
		Log.i("onScrollStateChanged", "count=" + count + " visibleLastIndex="
				+ lastVisibleIndex);
		// Acts only when scrolling comes to rest with the last row in view; a scroll that stops
		// earlier does nothing.
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
				&& lastVisibleIndex == count) {
			Log.i("LOADMORE", "loading...");
			if (!allLoaded) {
				Log.i("LOADMORE", "loading");
				// Asked for only while no list request is in flight; pageIndex moves on when the
				// page arrives, so a failed request asks for it again.
				if (!loading) loadPage(pageIndex + 1);
			} else {
				Log.i("not LOADMORE", "not load");
				Toast.makeText(this.getApplicationContext(), "Load finish",
						Toast.LENGTH_LONG).show();
			}

		}
	}

}
