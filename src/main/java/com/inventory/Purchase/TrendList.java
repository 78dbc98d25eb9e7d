/*
 * Shows a paged list of totals grouped by period. For flag 1 or 2 the rows come from the invoicing
 * table, and for other flags they come from sell. loadData builds one grouped query from flag,
 * dateFormat and an extra where clause, counts all groups, and puts the first page into mapList
 * behind a new SimpleAdapter. When scrolling stops at the end of the list, the next page is
 * fetched with the same query and appended to mapList. Search and returned results replace the
 * where clause and reload from page 0. pageIndex, recordCount, whereClause and mapList are shared
 * between the load and scroll paths.
 */
package com.inventory.Purchase;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.welverex.database.InvoicingDatabase;
import com.welverex.invoice.R;

import java.util.ArrayList;
import java.util.HashMap;

public class TrendList extends Activity implements AbsListView.OnScrollListener {
	SimpleAdapter adapter;
	/**
	 * Index just past the last visible row, set in onScroll. It is compared with the adapter count
	 * to detect that the end of the list is on screen.
	 */
	private int lastVisibleIndex = 0;
	private int visibleItemCount;
	/**
	 * Number of date groups for the current query, counted without LIMIT. It bounds how many pages
	 * scrolling will request.
	 */
	private int recordCount;
	/**
	 * Zero-based page number. loadData resets it to 0, and each appended page raises it by one.
	 */
	private int pageIndex;
	private int pageSize;
	ListView listView;
	private int[] viewIds;
	ArrayList mapList;
	EditText searchEdit;
	/**
	 * Extra SQL placed right after "where flag=…", so it must begin with a connective such as "
	 * and ".
	 */
	String whereClause;
	private String mode;
	String flag;
	private String entity;
	private String placeholder;
	/**
	 * strftime pattern used as the grouping key. onCreate sets "%Y-%m", which groups by month.
	 */
	String dateFormat;
	RadioGroup segmentGroup;
	Toast toast;

	/**
	 * Removes single quotes, hyphens and ampersands before the text goes into a LIKE pattern. For
	 * example, "2017-12" becomes "201712", which matches the '%Y%m%d' form that search compares
	 * against.
	 */
	static String stripSymbols(String raw) {
		String result = raw.replace("'", "");
		result = result.replace("-", "");
		result = result.replace("&", "");
		return result;
	}

	/**
	 * Sets mode to "add" and placeholder to four commas.
	 */
	final void add() {
		mode = "add";
		placeholder = ",,,,";
	}

	// Filters the list by the date typed into the search field
	static void search(TrendList list) {
		Log.d("aa", "search 01");
		if (!list.searchEdit.getText().equals("")) {
			Log.d("aa", "search 02");
			// Flag 1 or 2 filters on effecttime, and other flags filter on selltime. This matches
			// the table that loadData queries for the same flag.
			if ("1".endsWith(list.flag) || "2".endsWith(list.flag)) {
				list.whereClause = " and strftime('%Y%m%d',effecttime) like '%"
						+ stripSymbols(list.searchEdit.getText().toString()) + "%' ";
			} else {
				list.whereClause = " and strftime('%Y%m%d',selltime) like '%"
						+ stripSymbols(list.searchEdit.getText().toString()) + "%' ";
			}
			// The new clause is also stored on the list, so pages fetched on scroll keep the same
			// filter.
			list.loadData(list.whereClause);
		}
	}

	/**
	 * For request 1 with RESULT_OK, reloads using the returned "sql" extra, or the current
	 * whereClause if that extra is empty. The returned text is not stored in whereClause.
	 * Cancelled results and other request codes are ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		Log.d("onActivityResult", "onActivityResult" + requestCode);
		if (data != null && resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				String sql = data.getExtras().getString("sql");
				String where;
				if (sql.length() > 0) {
					where = " " + sql;
				} else {
					where = whereClause;
				}
				loadData(where);
				Log.d("sql=", sql);
				break;
			}
		}
	}

	/**
	 * 初始加载数据
	 *
	 */
	final void loadData(String whereClause) {

		String[] keys;

		// Clears the old rows and restarts at page 0, so each call shows the first page of a fresh
		// query.
		if (mapList != null) {
			mapList.clear();
		} else {
			mapList = new ArrayList();
		}
		pageIndex = 0;

		String sql;

		keys = new String[2];

		// Flags 1 and 2 sum buyPrice*inNum from invoicing by effectTime. Other flags sum
		// sellPrice*sellNum from sell, whose stored flag is the given flag minus 2. For example,
		// flag 3 reads sell rows with flag 1.
		if ("1".endsWith(flag) || "2".endsWith(flag)) {
			sql = "select strftime('"
					+ dateFormat
					+ "',effectTime) as date,sum(buyPrice*inNum) as total from invoicing where flag="
					+ flag + "  " + whereClause + " group by date ";
		} else {
			int flagNum = Integer.parseInt(flag) - 2;
			sql = "select strftime('"
					+ dateFormat
					+ "',sellTime) as date,sum(sellPrice*sellNum) as total from sell where flag="
					+ flagNum + "  " + whereClause + " group by date ";
		}

		Cursor c = InvoicingDatabase.queryCursor(sql, null);

		// This count comes from the unlimited query, so it is the total number of groups and not
		// just one page.
		recordCount = c.getCount();

		keys[0]="Date";
		keys[1]="Total";

		Log.d("aa", "11");

		// With pageSize 20 and pageIndex 0 this appends " order by date desc limit 0,20", which
		// selects the 20 newest periods.
		sql += "  order by date desc limit " + pageSize * pageIndex + "," + pageSize;

		c = InvoicingDatabase.queryCursor(sql, null);
		int num=c.getCount();
		Log.d("num", String.valueOf(num));
		while (c.moveToNext()) {
			HashMap<String, String> map = new HashMap<String, String>();
			for (int i = 0; i < keys.length; i++) {
				// Concatenating with "" stores a null column as the text "null" rather than a null
				// map value.
				String s = c.getString(i) + "";
				Log.d("string", s);
				map.put(keys[i], s);
			}
			mapList.add(map);
            Log.d("aa","00");
		}
		c.close();

		Log.d("aa","22");

		// Each key K maps to the view id named textK in trend_list_item, so Date maps to textDate.
		// getIdentifier returns 0 when no such id exists.
		viewIds = new int[keys.length];
		for (int n = 0; n < keys.length; n++) {
			int id = this.getResources().getIdentifier("text" + keys[n], "id",
					getPackageName());
			viewIds[n] = id;
		}

		Log.d("aa","33");

		// 显示结果
		listView = (ListView) findViewById(R.id.listView);
		listView.setCacheColorHint(0);
		// A new adapter is built on every load, wrapping the same mapList object that paging later
		// appends to.
		adapter = new SimpleAdapter(this, mapList, R.layout.trend_list_item,
				keys, viewIds);

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new TrendListItemClickListener(this));
		// Registers this activity so the scroll callbacks below can drive paging.
		listView.setOnScrollListener(this);

	}

	/**
	 * Reads the flag extra, sets monthly grouping with 20 rows per page, and loads the first page
	 * with no filter. It then wires the title bar buttons and the period radio group.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.d("aa", "load supplier");
		super.onCreate(savedInstanceState);
		
        // The custom title feature must be requested before setContentView, and the title layout
        // set after it.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.trend_list);

        // 自定义标题栏
	    getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.titlebar_add_edit_search);		

		Bundle bundle = getIntent().getExtras();
		if (null != bundle) {
			flag = bundle.getString("flag");
		}
		dateFormat = "%Y-%m";
		pageSize = 20;
		pageIndex = 0;
		Log.d("aa","01");

		placeholder = "";
		entity = "supplier";

		// 显示结果
		whereClause = "";
		loadData(whereClause);
		
		String hint = getString(getResources().getIdentifier("Search_Date_like_2017_12", "string", getPackageName()));
		searchEdit = (EditText) findViewById(R.id.SearchEditText);
		searchEdit.setHint(hint);

		Button btn = (Button) findViewById(R.id.returnButton);
		btn.setOnClickListener(new TrendListFinishListener(this));	
		
		// 添加
		Button addBtn = (Button) findViewById(R.id.addButton);
		addBtn.setOnClickListener(new TrendListAddListener(this));
		
		//查询
		Button searchBtn = (Button)findViewById(R.id.searchButton); 
		searchBtn.setOnClickListener(new TrendListSearchListener(this));
		
		segmentGroup = (RadioGroup) this.findViewById(R.id.segmentCategory);
		toast=Toast.makeText(this, "", Toast.LENGTH_SHORT);

		//为(radioButtons)添加背景
        for(int i=0; i<segmentGroup.getChildCount(); i++) {
        	RadioButton radioButton = (RadioButton) segmentGroup.getChildAt(i);
        	radioButton.setBackgroundResource(R.drawable.segment_button);
        }
		
		// 期间
		segmentGroup.setOnCheckedChangeListener(new TrendListDateTypeListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.d("view will appear", "view will appear");
	}

	/**
	 * Records where the visible window ends. For example, first visible row 15 with 5 rows visible
	 * gives lastVisibleIndex 20.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.visibleItemCount = visibleItemCount;
		lastVisibleIndex = firstVisibleItem + visibleItemCount;
		Log.d("onScroll", "visibleLastIndex" + lastVisibleIndex);
	}

	/**
	 * When scrolling stops with the last row visible, fetches the next page using the same query
	 * as loadData and appends it to mapList.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// This equals the adapter's row count, which is the value lastVisibleIndex reaches when
		// the final row is on screen.
		int lastIndex = adapter.getCount() - 1 + 1;
		Log.d("onScroll", "lastIndex" + lastIndex);

		if (scrollState == SCROLL_STATE_IDLE
				&& lastVisibleIndex == lastIndex) {
			Log.i("LOADMORE", "loading...");
			lastIndex = adapter.getCount();
			Log.i("record count", recordCount + "");
			// Tested before incrementing. With 45 groups and pageSize 20, the offsets fetched are
			// 20, then 40 (which returns 5 rows), then 60 (which returns none). After that 60 < 45
			// fails and the finish toast is shown. If all groups fit on one page, nothing is
			// fetched.
			if (pageSize * pageIndex < recordCount && pageSize < recordCount) {
				pageIndex++;

				String sql;

				if ("1".endsWith(flag) || "2".endsWith(flag)) {
					sql = "select strftime('"
							+ dateFormat
							+ "',effectTime) as date,sum(buyPrice*inNum) as total from invoicing where flag="
							+ flag + "  " + whereClause + " group by date ";
				} else {
					// Same flag-minus-2 mapping to sell rows as in loadData.
					int flagNum = Integer.parseInt(flag) - 2;
					sql = "select strftime('"
							+ dateFormat
							+ "',sellTime) as date,sum(sellPrice*sellNum) as total from sell where flag="
							+ flagNum + "  " + whereClause + " group by date ";
				}

				sql += "  order by date desc limit " + pageSize * pageIndex
						+ "," + pageSize;

				Cursor cursor = InvoicingDatabase.queryCursor(sql, null);
				String[] keys = new String[2];
				keys[0]="Date";
				keys[1]="Total";
				
				lastIndex += cursor.getCount();
				while (cursor.moveToNext()) {
					HashMap<String, String> map = new HashMap<String, String>();
					for (int i = 0; i < keys.length; i++) {
						String s = cursor.getString(i) + "";
						map.put(keys[i], s);
					}
					mapList.add(map);
				}
				cursor.close();
				// Tells the adapter that mapList grew so the appended rows are drawn.
				adapter.notifyDataSetChanged();
			} else {
				Toast.makeText(this, "Load finish", Toast.LENGTH_LONG).show();
			}
		}
	}
}
