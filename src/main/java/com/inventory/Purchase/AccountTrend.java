/*
 * Shows, per user and per month, the income and expense totals from the cost table joined to user,
 * in a list that grows one page at a time. loadList builds the grouped query and counts every
 * group into recordCount. It then loads the first page of rows into dataList and binds a new
 * SimpleAdapter. onScroll records where the visible rows end. When scrolling stops at the last
 * row, onScrollStateChanged runs the same query with the stored filterSql at the next offset and
 * appends the rows. search and onActivityResult pass extra WHERE conditions to loadList, and
 * dateFormat sets how dates are grouped.
 */
package com.inventory.Purchase;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.welverex.database.InvoicingDatabase;
import com.welverex.invoice.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AccountTrend extends Activity implements OnScrollListener {
	ListView listView;
	/**
	 * Rows shown by the adapter, each a map from header name to text; loadList clears it and
	 * onScrollStateChanged appends to it, so the adapter keeps the same list object between pages.
	 */
	ArrayList dataList; 
	Toast toast;
	EditText searchEdit;
	/**
	 * SQL fragment appended after "where 1=1", so it must be empty or start with " and"; pages
	 * fetched on scroll reuse it.
	 */
	String filterSql;
	String pendingFilter; 
	SimpleAdapter adapter;
	/**
	 * Position just past the last visible row, compared with the adapter's row count to detect the
	 * end of the list.
	 */
	private int lastVisibleIndex = 0;
    private int visibleItemCount;
    RadioGroup categoryGroup ; 
    private String listFilter;
    private String action;
    
    /**
     * Zero-based page number; the row offset of a page is pageSize*pageIndex.
     */
    private int pageIndex;
	private int pageSize;
	/**
	 * Number of grouped rows that match the current filter, counted without a limit.
	 */
	private int recordCount;
	
	private int[] columnIds;
	String dateFormat ;
	private String ownerType;
	/**
	 * Resets paging and runs the query twice, once without a limit to fill recordCount and once
	 * limited to the first page; the adapter and the list listeners are rebuilt on every call.
	 */
	final void loadList(String filter)
	{
		
		if(dataList!=null){
			dataList.clear();
		}
		else
			dataList = new ArrayList();
		pageIndex = 0;
		StringBuilder sql = new StringBuilder();
		// Always 0 here, because pageIndex was just reset.
		int start = pageSize*pageIndex;
		sql.append(" select b.username,strftime('"+dateFormat+"',a.userdate) as month,sum(CASE WHEN a.costtype =1 THEN cost ELSE 0 END) as income,sum(CASE WHEN a.costtype =-1 THEN a.cost ELSE 0 END) as cost ,sum(a.costtype*a.cost) as surplus ");
		sql.append(" from cost a left join user b on a.costuserid=b.serverid where 1=1 ");
		if(filter!=null&& filter.length()>0){
			sql.append(filter);
		}
		
		// Each result row is one user for one period; with "%Y-%m" that is one calendar month.
		sql.append(" group by   b.username,month  ORDER BY cost desc");
		Cursor countCursor = InvoicingDatabase.queryCursor(sql.toString(), null);
			recordCount = countCursor.getCount();
			// The page length is written here as 100 and must stay equal to pageSize, which the
			// paging check in onScrollStateChanged relies on.
			sql.append("  limit "+start+",100");
		Cursor cursor = InvoicingDatabase.queryCursor(sql.toString(), null);
		
		String[] headers = new String[]{"Name","Date","Income","Expenses" };
		int numColumns = headers.length;
		int numRow = cursor.getCount();
		Log.d("num", String.valueOf(numRow));
		
		while(cursor.moveToNext()){
			Map sheet = new HashMap();
			
			for(int i=0;i<numColumns;i++){
				// String concatenation turns a NULL column into the text "null" instead of a null
				// value.
				String text = ""+cursor.getString(i);
				Log.d("string", text);
				sheet.put(headers[i], text);
			}
			dataList.add(sheet);
			Log.d("aa", "00");
		}
		cursor.close();
		
		Log.d("aa", "22");
		// View ids are found by name, for example "textIncome" for the Income header;
		// getIdentifier returns 0 when no such id exists.
		columnIds = new int[numColumns];
		for(int i=0;i<numColumns;i++){
			String columnName = "text"+headers[i];
			int resId = getResources().getIdentifier(columnName, "id", getPackageName());
			columnIds[i]=resId;
		}
		Log.d("aa", "33");
		listView = (ListView)findViewById(R.id.listView);
		listView.setCacheColorHint(0);
		listView.setBackgroundResource(R.drawable.background);
		adapter = new SimpleAdapter(this, dataList, R.layout.accounttrend_list_item, headers, columnIds);
	 	listView.setAdapter(adapter);	
	 	listView.setOnItemClickListener(new AccountTrendItemListener(this));
	 	listView.setOnScrollListener(this);
	} 
 
	/**
	 * Only records the add mode and a list filter of empty fields; nothing is reloaded.
	 */
	final void add()
	{
		action = "add";
		listFilter=",,,,";
		
	}

	// filters the list by the date typed into the search field
	static void search(AccountTrend trend)
	{
		if(!trend.searchEdit.getText().equals("")){
			// Quotes, dashes and ampersands are removed before matching the date's yyyymmdd text,
			// so typing "1-5" matches any date whose digits contain "15".
			trend.filterSql = " and strftime('%Y%m%d',a.userdate) like '%"+trend.searchEdit.getText().toString().replace("'", "").replace("-", "").replace("&", "")+"%' ";
			trend.loadList(trend.filterSql);
		}
	}
    
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d("onActivityResult", "onActivityResult"+String.valueOf(requestCode));
		// Only a result for request code 1 with RESULT_OK and data is used; filterSql is not
		// updated here, so pages fetched on scroll keep the filter held in filterSql.
		if(data!=null&&resultCode==Activity.RESULT_OK&&requestCode == 1){
			String sql_filter = data.getExtras().getString(  
		                "sql"); 
			String sql="";
			// A non-empty "sql" extra gets a leading space so it does not join the preceding
			// "1=1"; an empty one falls back to the current filterSql.
			if(sql_filter.length()>0)
				sql= " "+sql_filter;
			else
				sql=filterSql; 
			loadList(sql);
			Log.d("sql=", String.valueOf(sql));
		}
	}
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
    	Log.d("aa", "load supplier");
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.accounttrend_list);   
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar_add_edit_search);
       
        Bundle bundle=getIntent().getExtras();

			if(bundle!=null){
				ownerType=bundle.getString("belong");
			}
		// dateFormat and pageSize must be set before loadList runs, because the query and the
		// paging check read them.
		dateFormat = "%Y-%m"; 
        pageSize = 100;
		pageIndex = 0;
		Log.d("aa", "01"); 
		
		
		listFilter="";
		ownerType="supplier";
		
		filterSql="";
		// The first load uses no filter and does not read searchEdit, so it can run before the
		// search field is looked up.
		loadList(filterSql);
		searchEdit = (EditText)findViewById(R.id.SearchEditText);
		
		// get finish button object
		Button finishButton = (Button) findViewById(R.id.returnButton);
		Button addButton = (Button) findViewById(R.id.addButton);
		Button refreshButton = (Button) findViewById(R.id.searchButton);
		finishButton.setOnClickListener(new AccountTrendFinishListener(this));
		
		addButton.setOnClickListener(new AccountTrendAddListener(this));
		refreshButton.setOnClickListener(new AccountTrendRefreshListener(this));
		categoryGroup=(RadioGroup)findViewById(R.id.segmentCategory);

		toast= Toast.makeText(this, "", Toast.LENGTH_SHORT);
		categoryGroup.setOnCheckedChangeListener(new AccountTrendCheckListener(this)); 
	}
    
	@Override
	protected void onResume() {
		super.onResume();
		Log.d("view will appear", "view will appear");
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.visibleItemCount = visibleItemCount;
		this.lastVisibleIndex = firstVisibleItem+visibleItemCount;
		Log.d("onScroll", "visibleLastIndex"+String.valueOf(lastVisibleIndex));
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
        int itemsLastIndex = adapter.getCount()-1; //数据集最后一项的索引
        int lastIndex =  itemsLastIndex+1;
        Log.d("onScroll", "lastIndex"+String.valueOf(lastIndex));
        // Fires only when scrolling has stopped and the last row is on screen; for example, with
        // 100 rows loaded, 10 visible from position 90 gives 100, which equals the count.
        if(scrollState==OnScrollListener.SCROLL_STATE_IDLE&&lastVisibleIndex==lastIndex){
        	Log.i("LOADMORE", "loading...");
        	adapter.getCount();
        	Log.i("record count", String.valueOf(recordCount));
        	// The test is on the offset of the current page, and recordCount > pageSize means a
        	// result of 100 groups or fewer never fetches more.
        	if(pageSize*pageIndex<recordCount && recordCount>pageSize){
        		pageIndex++;
        		int start = pageSize*pageIndex;
        		StringBuilder sql = new StringBuilder();
        		// Must stay identical to the query in loadList, or appended pages would not
        		// continue the first page's ordering and grouping.
        		sql.append(" select b.username,strftime('"+dateFormat+"',a.userdate) as month,sum(CASE WHEN a.costtype =1 THEN cost ELSE 0 END) as income,sum(CASE WHEN a.costtype =-1 THEN a.cost ELSE 0 END) as cost ,sum(a.costtype*a.cost) as surplus ");
        		sql.append(" from cost a left join user b on a.costuserid=b.serverid where 1=1 ");
        		if (filterSql != null && filterSql.length() > 0) {
        			sql.append(filterSql);
        		}
	
        		sql.append(" group by   b.username,month  ORDER BY cost desc");
        		sql.append("  limit "+start+",100");
        		Cursor cursor = InvoicingDatabase.queryCursor(sql.toString(), null);
        		
        		String[] headers = new String[]{"Name","Date","Income","Expenses" };
        		int numColumns = headers.length;
        		cursor.getCount();
        		
        		while(cursor.moveToNext()){
        			Map sheet = new HashMap();
        			
        			for(int i=0;i<numColumns;i++){
        				// the query's columns are read by position, in the order of the headers
        				String text = ""+cursor.getString(i);
        				sheet.put(headers[i], text);
        			}
        			dataList.add(sheet);
        		}
        		cursor.close();
        		// The adapter already holds dataList, so notifying it shows the appended rows
        		// without rebinding.
        		adapter.notifyDataSetChanged();
        	}
        	else
        	{
        		// Shown when no further page is fetched.
        		Toast.makeText(this, "Load finish", Toast.LENGTH_LONG).show();
        		
        	}
        }
	}
	
}
