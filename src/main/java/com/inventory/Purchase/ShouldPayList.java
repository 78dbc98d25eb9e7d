/*
 * Lists the summed ShouldPay and ActualPay of local orders with the passed flag, grouped by period
 * and supplier and read from the app database fifty groups at a time. loadRecords resets the list,
 * counts the groups into recordCount and loads the first page into a new SimpleAdapter.
 * onScrollStateChanged appends later pages while pageSize * pageIndex is below recordCount. The
 * date search box (search) and results from another screen (onActivityResult) reload the list with
 * extra SQL text appended to the where clause.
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

public class ShouldPayList extends Activity implements AbsListView.OnScrollListener {

	
	private int lastVisibleIndex = 0;
	private int visibleItemCount;
	
	private String selection;
	private int pageSize;
	private int pageIndex;
	private int recordCount;
	SimpleAdapter adapter;
	ArrayList<HashMap<String, String>> items;
	Toast toast;
	String belongType;
	RadioGroup categoryGroup;
	ListView listView;
	String flag; 
	private String mode; 
	/**
	 * Extra SQL text placed after the flag condition. It starts empty, is set by search, and later
	 * pages reuse it.
	 */
	String filterClause;
	EditText  searchEditText ;
	private int[] resourceIds;
	/**
	 * strftime pattern used for grouping; "%Y-%m" groups by year and month.
	 */
	String dateFormat;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	Log.d("aa", "load supplier");
        super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.shouldpay_list);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.titlebar_add_edit_search);
		Bundle bundle=this.getIntent().getExtras();
		if(bundle!=null){
			flag=bundle.getString("flag");
			 belongType=bundle.getString("belong");
		}
		dateFormat="%Y-%m";
		pageSize=50;
		// Pages are zero-based here: page 0 starts at offset 0.
		pageIndex=0;
		Log.d("aa", "01");
		selection="";
		filterClause="";
        loadRecords(filterClause);
        searchEditText=(EditText)findViewById(R.id.SearchEditText);
		Button backButton = (Button) findViewById(R.id.returnButton);
		backButton.setOnClickListener(new ShouldPayListBackListener(this));
		Button addButton = (Button) findViewById(R.id.addButton);
		addButton.setOnClickListener(new ShouldPayListAddListener(this));
		Button refreshButton = (Button) findViewById(R.id.searchButton);
		refreshButton.setOnClickListener(new ShouldPayListRefreshListener(this));	
		categoryGroup=(RadioGroup) findViewById(R.id.segmentCategory);
		toast=Toast.makeText(this, "", Toast.LENGTH_SHORT);
		
		for(int i=0;i<categoryGroup.getChildCount();i++){
			((RadioButton)categoryGroup.getChildAt(i)).setBackgroundResource(R.drawable.segment_button);
		}
		categoryGroup.setOnCheckedChangeListener(new PeriodCheckedChangeListener(this));
	
	}
	
	final void loadRecords(String filter){
		if(items!=null)
			items.clear();
		else
			items = new ArrayList<HashMap<String, String>>();
		pageIndex = 0;
		// Counts groups rather than orders. Each result row is one period/supplier pair, and
		// recordCount is the number of such rows.
		String countSql="select supplierid,strftime('"+dateFormat+"',addTime) as date,sum(shouldPay) as shouldpay,sum(actualPay) as actualpay from orders where flag="+flag+"  "+filter+" group by date,supplierid ";
	    	Cursor countCursor=InvoicingDatabase.queryCursor(countSql, null);
	    	recordCount = countCursor.getCount();
	    	// pageIndex was just reset, so the first page always starts at offset 0.
	    	int start=pageIndex* pageSize;
	    	// The limit literal 50 must stay equal to pageSize, which the stop check in
	    	// onScrollStateChanged assumes.
	    	String sql="select strftime('"+dateFormat+"',AddTime) as month,supplierid ,sum(ShouldPay) as ShouldPay,sum(ActualPay) as ActualPay from orders where  flag="+flag+" " +filter+"  group by month,supplierid limit "+ start+",50";
			
		 	    	// The left join keeps groups whose supplierid matches no supplier serverid;
		 	    	// those rows get a null name.
		 	    	sql="select b.name,a.month,a.ShouldPay,a.ActualPay from ("+sql+") a left join supplier b on a.supplierid=b.serverid";
		 	    	Cursor cursor=InvoicingDatabase.queryCursor(sql, null);
		 	    		String[] from=new String[]{ "Name","Date","ShouldPay","ActualPay"};
		 	    	Log.i("sql","sql="+sql);			
			Log.d("num", String.valueOf(cursor.getCount()));
			while(cursor.moveToNext()){
				HashMap<String, String> item = new HashMap<String, String>();
				for(int j=0;j< from.length;j++){
					// Columns are read by position into the from keys. A SQL null turns into the
					// text "null" through the string concatenation.
					String v= cursor.getString(j) +"";
					Log.d("string", from[j]+"="+v);
					item.put(from[j],v);
				}

				items.add(item);
				Log.d("aa", "00");
						
			}

			cursor.close();
			Log.d("aa", "22");
			
		 	resourceIds=new int[4];
		 	
		 	for(int i=0;i<resourceIds.length;i++)
			{ 
		 		
		 	  	// Resolves view ids named "text" plus each key, e.g. textName, in this package. A
		 	  	// name that is not found gives 0.
		 	  	int resourceId=getResources().getIdentifier("text"+from[i], "id", getPackageName());
				resourceIds[i]=resourceId;
			}
		 	Log.d("aa", "33");
			listView = (ListView) findViewById(R.id.listView);
			listView.setCacheColorHint(0);
			// A new adapter is built on every load, replacing the list's previous one.
			adapter = new SimpleAdapter( 
				   this, 
				   items, 
				   R.layout.shouldpay_list_item,
				   from,
				   resourceIds);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new ShouldPayItemClickListener(this));	
			listView.setOnScrollListener(this);
		}
	
	
   /**
    * Only sets mode to "add" and selection to five empty comma-separated fields.
    */
   final void add(){
	   mode="add"; 
	   selection=",,,,";
	}

	// Filters the records by the date typed into the search box
	static void search(ShouldPayList list){
		if(!list.searchEditText.getText().equals("")){
			// Quotes, dashes and ampersands are removed from the typed text, which is then matched
			// anywhere in the order's '%Y%m%d' date text; e.g. "12-3" becomes like '%123%'.
			list.filterClause=" and strftime('%Y%m%d',addtime) like '%"
					+list.searchEditText.getText().toString().replace("'", "").replace("-", "").replace("&", "")+"%' ";
			list.loadRecords(list.filterClause);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		Log.d("view will appear", "view will appear");
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		Log.d("onActivityResult", "onActivityResult" + String.valueOf(requestCode));
		if (intent == null) {
			return;
		}
		Bundle bundle = null;

		switch (resultCode) {
		case RESULT_OK:
			switch (requestCode) {
			case 1:
				bundle = intent.getExtras();
				
					String sql = bundle.getString("sql");
					String filter;
					// A non-empty "sql" extra becomes the filter with a leading space; an empty
					// one reloads with the current filterClause.
					if(sql.length()>0){
						filter=" "+sql;}
					else{
						filter=filterClause;
					}
					loadRecords(filter);
					Log.d("sql=", String.valueOf(sql));
				}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.visibleItemCount = visibleItemCount;
		lastVisibleIndex = firstVisibleItem + visibleItemCount;
		Log.d("onScroll", "visibleLastIndex" + lastVisibleIndex);
	}

	// loads the next page of records when the list stops at its last item
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		 // Equals the row count, which is compared with lastVisibleIndex from onScroll.
		 int lastIndex =adapter.getCount()-1+1;
		 Log.d("onScroll", "lastIndex" + String.valueOf(lastIndex));
		 if (scrollState == SCROLL_STATE_IDLE && lastVisibleIndex == lastIndex ) {
	            Log.i("LOADMORE", "loading...");
	            int itemcount=adapter.getCount();
	            Log.i("record count",recordCount+"");
	            // Stops once the offsets already read reach recordCount, or when everything fits
	            // in one page. With recordCount 120, reaching the bottom of the first 50 rows sets
	            // pageIndex 1 and reads from offset 50.
	            if(this.pageSize*this.pageIndex>=recordCount||recordCount<=this.pageSize){
	            	 Toast.makeText(this,"Load finish", Toast.LENGTH_LONG).show();
	            	 return;
	            }
		           
		            this.pageIndex++;
		            int start=pageIndex* pageSize;
		      
		 	    	// Same query as loadRecords, but using filterClause and the new offset; the
		 	    	// rows are appended to items and the existing adapter is notified.
		 	    	String sql="select strftime('"+dateFormat+"',AddTime) as month,supplierid ,sum(ShouldPay) as ShouldPay,sum(actualpay) as ActualPay from orders where  flag="+flag+" " +filterClause+"  group by month,supplierid limit "+ start+",50";
		 	    		sql="select b.name,a.month,a.ShouldPay,a.ActualPay from ("+sql+") a left join supplier b on a.supplierid=b.serverid";
		 	    	Cursor cursor=InvoicingDatabase.queryCursor(sql, null);
	 	    		String[] from=new String[]{ "Name","Date","ShouldPay","ActualPay"};
				cursor.getCount();
				while(cursor.moveToNext()){
					HashMap<String, String> item = new HashMap<String, String>();
					for(int j=0;j< from.length;j++){
						
						String v= cursor.getString(j) +"";
						item.put(from[j],v);
					}

					items.add(item);
							
				}
				
				cursor.close();
			
			adapter.notifyDataSetChanged();
					}
			}
	
}
