/*
 * Shows stock per product and warehouse, computed from the local Invoicing and sell tables, in a
 * paged list with a search box. onCreate reads the mode and hasColorSize extras and calls
 * loadStock with an empty filter. loadStock counts the grouped rows, runs the first 500-row page
 * and binds a fresh SimpleAdapter; search and onActivityResult call it again with a new condition.
 * onScroll records the last visible position, and onScrollStateChanged uses it to append the next
 * page to the same items list. items, filter, pageIndex and recordCount are shared state between
 * these methods.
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
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.welverex.database.InvoicingDatabase;
import com.welverex.invoice.R;

import java.util.ArrayList;
import java.util.HashMap;

public class StockList extends  Activity  implements AbsListView.OnScrollListener{
	ListView listView;
	SimpleAdapter adapter;
	private String mode,ids,type;
	EditText searchEditText;
	ArrayList items;
	private int[] textIds;
	/**
	 * SQL fragment that begins with " and ..." and is appended after "where 1=1"; empty means no
	 * condition. It is kept so that later pages reuse the last search.
	 */
	String filter;
	/**
	 * One past the index of the last visible row, updated by onScroll; it equals the adapter count
	 * exactly when the last row is on screen.
	 */
	private int lastVisibleIndex;
	private int visibleCount;
	/**
	 * pageSize is the page length (500, set in onCreate to match the LIMIT count written into the
	 * queries), pageIndex is the page last loaded, and recordCount is the number of grouped stock
	 * rows the paging can reach.
	 */
	private int pageIndex,pageSize,recordCount;
	private HashMap cache;
	/**
	 * Taken from the Intent extras; only the exact string "yes" adds color and size to the
	 * grouping and to the Name column.
	 */
	private  String hasColorSize;
	public StockList(){
		lastVisibleIndex=0;
		
	
	}
  
  /**
   * Clears the list and reloads page 0 for the given condition, which must be empty or begin with
   * a space and a connective such as " and ..." because it is appended directly after "where 1=1".
   * It needs the content view already set, since it looks up R.id.listView, and it replaces the
   * adapter and the list listeners on every call.
   */
  final void loadStock(String sqlStr){
	  // items is created on first use and emptied afterwards, so paging always appends to the list
	  // that the current adapter wraps.
	  if (items != null)
          items.clear();
      else
          items = new ArrayList();
      pageIndex=0;
      // The count query groups by the same keys as the paged inner query, so recordCount is the
      // number of groups that LIMIT pages through; onScrollStateChanged uses it to decide whether
      // more pages exist.
      Cursor countCursor = InvoicingDatabase.queryCursor("select a.barcode from Invoicing a left join warehouse b on a.warehouseid=b.serverid where 1=1 "+sqlStr
    		  +" group by a.warehouseId,a.productname,a.barcode,b.warehousename"+("yes".equals(hasColorSize)?",a.colorid,a.sizeid":""), null);
      recordCount=countCursor.getCount();
      countCursor.close();
      Log.i("aa","11");
  	  StringBuilder sqlBuilder= new StringBuilder("");
  	  // Row offset for LIMIT; it is always 0 here because pageIndex was just reset.
  	  int pindex=pageSize*pageIndex;
      String orderby="";
      if("yes".equals(hasColorSize)){
    	    // The outer select joins each stock group with its net sales and yields five columns
    	    // in the order Name, Warehouse, Stock, Purchase, Sell, which are read by position
    	    // below. Name joins product, barcode, color and size with underscores.
    	    sqlBuilder.append("select i.productname||'_'||i.barcode||'_'||color||'_'||size as name,i.warehousename,sum(i.stocknum-IFNULL(j.sellnum,0)) as stocknum,sum(i.stocknum) as purchaseNum, sum(IFNULL(j.sellnum,0)) as sellNum from (  ");
    		// Flags 1 and 6 add innum and every other flag subtracts it. For example, rows of 10
    		// (flag 1), 3 (flag 6) and 2 (flag 2) give a stocknum of 11.
    		sqlBuilder.append("select   colorid,sizeid,a.warehouseId,a.productname,a.barcode,b.warehousename,c.typename as color,d.typename as size,sum(CASE WHEN a.flag =1 THEN a.innum  WHEN a.flag =6 THEN a.innum ELSE -a.innum END) as stocknum from   Invoicing a ");
    		sqlBuilder.append(" left join warehouse  b on a.warehouseid=b.serverid ");
    		// Color and size names come from productType rows tagged by belong; the left joins
    		// keep products that have no matching color or size.
    		sqlBuilder.append(" left join (select * from productType where belong='color') c on a.colorid=c.serverid  ");
    		sqlBuilder.append(" left join (select * from productType where belong='size') d on a.sizeid=d.serverid where 1=1 ");
  		  if(sqlStr.length()>0){
  		     sqlBuilder.append(sqlStr);
  		  }
  		  // Only this inner query is paged: it takes up to 500 groups starting at pindex, ordered
  		  // by ascending stock.
  		  sqlBuilder.append(" group by   a.warehouseId,a.productname,a.barcode,b.warehousename,color,size  ORDER BY stocknum limit "+pindex+",500");
  		  // Sales are netted the same way (flag 1 adds, other flags subtract) and matched on
  		  // barcode, warehouse, color and size. Continuing the example, sales of 4 (flag 1) and 1
  		  // (flag 2) give 3, so the row shows Stock 8, Purchase 11, Sell 3; IFNULL counts a group
  		  // with no sales as 0 sold.
  		  sqlBuilder.append(" )i left join (select barcode,warehouseId,colorid,sizeid,sum(CASE WHEN flag =1 THEN sellnum ELSE -sellnum END) as sellnum from sell   group by barcode,warehouseId,colorid,sizeid) j on i.barcode=j.barcode  and i.warehouseId =j.warehouseId  and i.colorid=j.colorid and i.sizeid=j.sizeid");
    	  
    	  // The outer grouping merges rows of the page that share product, barcode, color, size
    	  // and warehouse name, then sorts the page again by the resulting stock.
    	  orderby=" group by i.productname,i.barcode,color,size,i.warehousename ORDER BY stocknum  ";
      }else{
    	    // Without color and size, Name is product and barcode joined by an underscore, and
    	    // sales are matched on product name, barcode and warehouse.
    	    sqlBuilder.append(" select i.productname||'_'||i.barcode,i.warehousename,sum(i.stocknum-IFNULL(j.sellnum,0)) as stocknum,sum(i.stocknum) as purchaseNum, sum(IFNULL(j.sellnum,0)) as sellNum from (  ");
    		sqlBuilder.append(" select   a.warehouseId,a.productname,a.barcode,b.warehousename,sum(CASE WHEN a.flag =1 THEN a.innum WHEN a.flag =6 THEN a.innum ELSE -a.innum END) as stocknum from   Invoicing a ");
    		sqlBuilder.append(" left join warehouse  b on a.warehouseid=b.serverid where 1=1 ");
      		if(sqlStr.length()>0){
      		     sqlBuilder.append(sqlStr);
      		}
      		sqlBuilder.append(" group by   a.warehouseId,a.productname,a.barcode,b.warehousename  ORDER BY stocknum limit "+pindex+",500");
      		sqlBuilder.append(" )i left join (select productname,barcode,warehouseId,sum(CASE WHEN flag =1 THEN sellnum ELSE -sellnum END) as sellnum from sell   group by productname,barcode,warehouseId) j on i.barcode=j.barcode and i.productname=j.productname  and i.warehouseId =j.warehouseId ");
      		orderby=" group by i.productname||'_'||i.barcode,i.warehousename,i.warehouseid ORDER BY stocknum  ";
      }
      
    	
      sqlBuilder.append(orderby);
     Log.i("sql",sqlBuilder.toString());
      Cursor cursor = InvoicingDatabase.queryCursor(sqlBuilder.toString(), null);

      // Map keys used by SimpleAdapter; position i takes cursor column i, so this order must match
      // the select list.
      final String[] columnNames = new String[]{"Name","Warehouse","Stock","Purchase","Sell"};
      Log.i("num", String.valueOf(cursor.getCount()));
      
      while (cursor.moveToNext()) {
          HashMap item = new HashMap();
          for(int i=0;i<columnNames.length;i++){
        	  String value="";
        	  // String concatenation turns a NULL column into the text "null", so every map value
        	  // is non-null.
        	  value=value+cursor.getString(i);
        	  item.put(columnNames[i], value);
          }
          items.add(item);
      }
      cursor.close();
      Log.i("aa","22");
      textIds = new int[columnNames.length];
      for (int i = 0; i < columnNames.length; i++) {
          // Each key maps to a view id named "text" plus the key, such as textStock, in
          // stock_list_item; getIdentifier returns 0 when no such id exists.
          int id = getResources().getIdentifier("text" + columnNames[i], "id", getPackageName());
          textIds[i] = id;
      }
      Log.i("aa","33");
      listView = (ListView) findViewById(R.id.listView);
      // A cache color hint of 0 makes the hint transparent, so the list background shows while
      // scrolling.
      listView.setCacheColorHint(0);
      adapter = new SimpleAdapter(this, items, R.layout.stock_list_item, columnNames, textIds);
      listView.setAdapter(adapter);
      listView.setOnItemClickListener(new StockItemClickListener(StockList.this));
      // Registers onScroll and onScrollStateChanged, which drive the loading of later pages.
      listView.setOnScrollListener(this);
  }
  
  final void add(){}

  // Builds a name/barcode filter from the search box and reloads the list.
  static void search(StockList list){
	  if(!list.searchEditText.getText().equals("")){
		  // Single quotes, hyphens and ampersands are removed before the text goes inside the
		  // quoted LIKE pattern. Because product name and barcode are concatenated, "ab-c" becomes
		  // "and a.productName||a.barcode like '%abc%'". The result is stored in filter so that
		  // later pages keep the search.
		  list.filter=" and a.productName||a.barcode like '%"
				  +list.searchEditText.getText().toString().replace("'", "").replace("-", "").replace("&", "")+"%' ";
		  list.loadStock(list.filter);
	  }
  }
  
  @Override
  protected void onActivityResult(int requestCode, int resultCode,Intent data){
	  Log.i("onActivityResult","onActivityResult"+String.valueOf(requestCode));
	  String sqlStr="";
	  if(data!=null){
      if(resultCode==RESULT_OK && requestCode==1){	    	
    	    Bundle bundle=data.getExtras();
    	    sqlStr=bundle.getString("sql");
    	    if(sqlStr.length()>0){
    	    	// The leading space keeps the returned condition apart from the "where 1=1" it is
    	    	// appended to.
    	    	sqlStr=" " + sqlStr;
    	    }
   	      loadStock(sqlStr);
      }else{
    	  loadStock(filter);
      }
	  }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
  	Log.i("aa","load supplier");
      super.onCreate(savedInstanceState);
      // requestWindowFeature must come before setContentView, and setFeatureInt for the custom
      // title after it; loadStock runs only after the content view exists, because it looks up the
      // ListView.
      requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
      setContentView(R.layout.stock_list);
      getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar_stock_search);
      // Set before the first load; the paging checks and offsets multiply by it.
      pageSize=500;
      pageIndex=0;
      Log.i("aa","01");
      Bundle b=this.getIntent().getExtras();
        	if(b!=null){
               mode=b.getString("mode");
               // Left null when no extras are passed, which selects the query without color and
               // size.
               hasColorSize=b.getString("hasColorSize");
        	}
      ids="";
      type="supplier";
      cache= new HashMap();
      // An empty filter makes the first load list all stock.
      filter = "";
      loadStock(filter);
      searchEditText = (EditText) findViewById(R.id.SearchEditText);
      Button backButton = (Button) findViewById(R.id.returnButton);
      backButton.setOnClickListener(new StockListBackListener(this));
      Button addButton = (Button) findViewById(R.id.sellButton);
      addButton.setOnClickListener(new StockListAddListener(this));
      Button searchButton = (Button) findViewById(R.id.searchButton);
      searchButton.setOnClickListener(new StockListRefreshListener(this));
  }

  @Override
  protected void onResume() {
      super.onResume();
      Log.i("view will appear","view will appear");
  }

@Override
public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		this.visibleCount=visibleItemCount;
		// For example, if rows 495 to 499 are visible, then firstVisibleItem 495 plus
		// visibleItemCount 5 gives 500, which onScrollStateChanged compares with the adapter
		// count.
		lastVisibleIndex=firstVisibleItem+visibleItemCount;
		Log.i("onScroll", "visibleLastIndex"+lastVisibleIndex);
}

/**
 * Loads the next page when scrolling stops with the last row visible. The check runs before
 * pageIndex is incremented. With recordCount 1200 and pageSize 500 at pageIndex 0, it passes (0 <
 * 1200 and 1200 > 500), pageIndex becomes 1, and rows from offset 500 are appended. With
 * recordCount of 500 or fewer it fails and only a toast is shown.
 */
@Override
public void onScrollStateChanged(AbsListView view, int scrollState) { 
    // Equals the adapter's row count, the value lastVisibleIndex reaches when the final row is on
    // screen.
    int lastIndex=adapter.getCount()-1+1;
    Log.i("onScroll","lastIndex"+String.valueOf(lastIndex));
    if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE  && lastVisibleIndex==lastIndex){
        Log.i("LOADMORE", "loading...");
        adapter.getCount();
        Log.i("record count",""+recordCount);
        if(pageSize*pageIndex<recordCount && recordCount>pageSize){
	         pageIndex++;
	         Log.i("aa","11");
	     	  StringBuilder sqlBuilder= new StringBuilder();
	     	  int pindex=pageSize*pageIndex;
	         
	         String orderby="";
	         // Rebuilds the loadStock query for the new offset, using the stored filter instead of
	         // a parameter, so an active search still applies to later pages.
	         if("yes".equals(hasColorSize)){
	       	    sqlBuilder.append("select i.productname||'_'||i.barcode||'_'||color||'_'||size as name ,i.warehousename,sum(i.stocknum-IFNULL(j.sellnum,0)) as stocknum,sum(i.stocknum) as purchaseNum, sum(IFNULL(j.sellnum,0)) as sellNum from (  ");
	       		sqlBuilder.append("select   colorid,sizeid,a.warehouseId,a.productname,a.barcode,b.warehousename,c.typename as color,d.typename as size,sum(CASE WHEN a.flag =1 THEN a.innum WHEN a.flag =6 THEN a.innum ELSE -a.innum END) as stocknum from   Invoicing a ");
	       		sqlBuilder.append(" left join warehouse  b on a.warehouseid=b.serverid ");
	       		sqlBuilder.append(" left join (select * from productType where belong='color') c on a.colorid=c.serverid  ");
	       		sqlBuilder.append(" left join (select * from productType where belong='size') d on a.sizeid=d.serverid where 1=1 ");
	     		 
	     		  if(filter.length()>0)  sqlBuilder.append(filter);
	     		 
	     		  sqlBuilder.append(" group by   a.warehouseId,a.productname,a.barcode,b.warehousename,color,size  ORDER BY stocknum limit "+pindex+",500");
	     		  sqlBuilder.append(" )i left join (select barcode,warehouseId,colorid,sizeid,sum(CASE WHEN flag =1 THEN sellnum ELSE -sellnum END) as sellnum from sell   group by barcode,warehouseId,colorid,sizeid) j on i.barcode=j.barcode  and i.warehouseId =j.warehouseId  and i.colorid=j.colorid and i.sizeid=j.sizeid");
	       	  
	       	  // This color/size grouping also includes the warehouse id, so rows from different
	       	  // warehouses with the same name stay separate.
	       	  orderby=" group by i.productname,i.barcode,i.warehousename,i.warehouseid,color,size ORDER BY stocknum  ";
	         }else{
	       	   sqlBuilder.append(" select i.productname||'_'||i.barcode,i.warehousename,sum(i.stocknum-IFNULL(j.sellnum,0)) as stocknum,sum(i.stocknum) as purchaseNum, sum(IFNULL(j.sellnum,0)) as sellNum from (  ");
	       		sqlBuilder.append("select   a.warehouseId,a.productname,a.barcode,b.warehousename,sum(CASE WHEN a.flag =1 THEN a.innum WHEN a.flag =6 THEN a.innum ELSE -a.innum END) as stocknum from   Invoicing a ");
	       		sqlBuilder.append(" left join warehouse  b on a.warehouseid=b.serverid where 1=1 ");
	       		 
	       		  if(filter.length()>0)  sqlBuilder.append(filter);
	       		
	         		sqlBuilder.append(" group by   a.warehouseId,a.productname,a.barcode,b.warehousename  ORDER BY stocknum limit "+pindex+",500");
	         		sqlBuilder.append(" )i left join (select productname,barcode,warehouseId,sum(CASE WHEN flag =1 THEN sellnum ELSE -sellnum END) as sellnum from sell   group by productname,barcode,warehouseId) j on i.barcode=j.barcode and i.productname=j.productname  and i.warehouseId =j.warehouseId ");
	         		orderby=" group by i.productname||'_'||i.barcode,i.warehousename,i.warehouseid ORDER BY stocknum  ";
	         }
	         
	       	
	         sqlBuilder.append(orderby);
	     	  Cursor cursor = InvoicingDatabase.queryCursor(sqlBuilder.toString(), null);
	             
	          final String[] columnNames = new String[]{"Name","Warehouse","Stock","Purchase","Sell"};
	          cursor.getCount();
	          while (cursor.moveToNext()) {
	              HashMap item = new HashMap();
	              for(int i=0;i<columnNames.length;i++){
	            	  String value = "" + cursor.getString(i);
	            	  item.put(columnNames[i], value);
	              }
	              // New rows go into the same items list that the adapter wraps, so
	              // notifyDataSetChanged is enough to show them.
	              items.add(item);
	          }
	          cursor.close();
	          adapter.notifyDataSetChanged();
        }else{
        	 // Shown when no further page qualifies.
        	 Toast.makeText(this, "Load finish", Toast.LENGTH_LONG).show();;
        }
     }
}

}
