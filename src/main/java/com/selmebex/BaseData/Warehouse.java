/*
 * Lists warehouses from the warehouse table and opens a one-field dialog for adding or editing a
 * warehouse name. onCreate loads every row with an empty filter. loadList maps the Id and
 * warehouseName columns into a SimpleAdapter over the product type item layout, and search and
 * onActivityResult reload it with a condition fragment. showForm prefills the name from
 * selectedName, builds its buttons from mode, and after showing replaces the positive and negative
 * button handlers with listeners given the name field and the dialog.
 */
package com.selmebex.BaseData;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.welverex.invoice.R;
import com.welverex.database.InvoicingDatabase;

import java.util.ArrayList;
import java.util.HashMap;

public class Warehouse extends Activity implements AbsListView.OnScrollListener {
	EditText searchText;
	ListView listView;
	SimpleAdapter adapter;
	private int totalCount;
	String mode;
	ArrayList items;
	private int visibleItemCount;

	private int itemViewIds[];
	/**
	 * Condition fragment placed after "where 1=1"; it is "" from onCreate, which lists all
	 * warehouses.
	 */
	String filter;
	/**
	 * Caps the list query at 100 rows, always taken from offset 0.
	 */
	private int pageSize;
	private int pageOffset;
	private int lastVisibleIndex = 0;
	
	/**
	 * Name prefilled in the dialog; add() clears it, so a new entry starts blank.
	 */
	String selectedName;
	private String productType;
 
	 
	final void showForm() {
		String name = "Warehouse";
		// Title is the resource string named by mode followed by the "Warehouse" string; a mode
		// with no such resource makes getString throw.
		String title = getLocalizedString(mode)
				+ getLocalizedString(name);
		
		LayoutInflater inflater = LayoutInflater.from(Warehouse.this);
		View typeEntryView = inflater.inflate(R.layout.add_type,
				null);
		EditText txtName = (EditText) typeEntryView.findViewById(R.id.txtName);
		txtName.setText(selectedName, TextView.BufferType.EDITABLE);
		 
		AlertDialog.Builder dialog;
		// Edit mode adds Delete next to Edit and Cancel; the Delete and Edit listeners given here
		// are replaced after show().
		if (mode == "edit") {
			dialog = new AlertDialog.Builder(Warehouse.this)
					.setTitle(title).setView(typeEntryView)
					.setNegativeButton(R.string.Delete,
							new WarehouseDeleteNoopListener(this))
					.setPositiveButton(R.string.edit,
							new WarehouseEditNoopListener(this))
					.setNeutralButton(R.string.cancel,
							new WarehouseEditCancelListener(this));

		} else { 
			dialog = new AlertDialog.Builder(Warehouse.this)
					.setTitle(title).setView(typeEntryView)
					.setPositiveButton(R.string.add,
							new WarehouseAddNoopListener(this))
					.setNeutralButton(R.string.cancel,
							new WarehouseAddCancelListener(this));
		}
		AlertDialog abd = dialog.create();
		Window window = abd.getWindow();
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		abd.show();
		
		Log.i("DialogInterface.BUTTON_POSITIVE", DialogInterface.BUTTON_POSITIVE+"");
		 
		// A View listener on the button bypasses the dialog's own click handling, so Add or Edit
		// does not dismiss it automatically; WarehouseSaveListener receives the name field and the
		// dialog.
		abd.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(
				new WarehouseSaveListener(this, txtName, abd));
		// Delete gets the same replacement and receives the dialog.
		abd.getButton(DialogInterface.BUTTON_NEGATIVE)
		.setOnClickListener(
				new WarehouseDeleteListener(this, abd));
	}
	
	/**
	 * mode and selectedName have to be set before showForm reads them for the title, the buttons
	 * and the name field.
	 */
	final void add() {
		mode = "add";
		selectedName = "";

		showForm();
	}

	private String getLocalizedString(String key) {
		String value = getString(getResources().getIdentifier(key, "string",
				getPackageName()));
		return value;
	}

	// Filters the list by the warehouse name typed into the search box.
	static void search(Warehouse warehouse) {
		if (!warehouse.searchText.getText().equals("")) {
			// Typing "east" gives " and warehouseName like '%east%' ", which also becomes the
			// stored filter.
			warehouse.filter = " and warehouseName like '%" + sanitizeInput(warehouse.searchText.getText().toString()) + "%' ";
			warehouse.loadList(warehouse.filter);
		}
	}

	/**
	 * Strips every single quote, hyphen and ampersand, so "North-East & Co's" becomes "NorthEast
	 * Cos".
	 */
	static String sanitizeInput(String input) {
		input = input.replace("'", "");
		input = input.replace("-", "");
		input = input.replace("&", "");
		return input;
	}

	/**
	 * Rebuilds the two-column list for a condition fragment that is empty or starts with "and",
	 * and replaces the adapter and listeners on each call.
	 */
	final void loadList(String extraCondition) { 
		if (items != null) {
			items.clear();
		} else
			items = new ArrayList();
		Cursor c = InvoicingDatabase
				.queryCursor(
						"select count(*) as number from warehouse where 1=1 "
								+ extraCondition, null);
		// totalCount keeps its old value if the count query returns no row.
		if (c.getCount() > 0) {
			c.moveToFirst();
			totalCount = c.getInt(0);
		}
		c.close();
		Log.d("aa", "11");
		// Returns the newest ids first, at most pageSize rows.
		Cursor cur = InvoicingDatabase.queryCursor(
				"select Id,warehouseName from warehouse  where 1=1  " +extraCondition+" "+ " order by id desc limit 0,"
						+ pageSize, null); 
		// warehouseName is read by position and stored under the key typeName, the name the
		// product type item layout's view expects.
		String[] keys = { "Id", "typeName" };
		Log.d("num", String.valueOf(cur.getCount()));
		while (cur.moveToNext()) {
			HashMap map = new HashMap();
			for (int i = 0; i <2; i++) {
				// A NULL name becomes "null" through concatenation, and any hyphen is dropped, so
				// "Bay-2" displays as "Bay2".
				String val = "" + cur.getString(i);
				map.put(keys[i], val.replace("-", ""));
			}
			items.add(map);
		}
		cur.close();
		Log.d("aa", "22");
		int ls = 2;
		itemViewIds = new int[ls];
		// View ids are set directly here rather than looked up by name, matching the Id and
		// typeName views of the item layout.
		itemViewIds[0] = R.id.Id;
		itemViewIds[1] = R.id.typeName;
		Log.d("aa", "33");
		listView = (ListView) findViewById(R.id.listView);
		listView.setCacheColorHint(Color.TRANSPARENT); 
		adapter = new SimpleAdapter(this, items, R.layout.product_type_item,
				keys, itemViewIds);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new WarehouseItemClickListener(this));
		listView.setOnScrollListener(this);  
		
	}

	@Override   
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
		Log.d("onActivityResult", "onActivityResult" + String.valueOf(requestCode));  
		// Only request code 1 with RESULT_OK and data reloads the list. A non-empty "sql" extra,
		// with a space prefixed, is used for this load only; an empty one reloads with filter.
		if (data != null && resultCode==RESULT_OK) { 
			if(requestCode==1){  
				String s = data.getExtras().getString("sql");  
				loadList(s.length()>0?" "+s:filter);  
				Log.d("sql=", String.valueOf(s)); 
			}
			
		}  
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.d("aa", "00");
		super.onCreate(savedInstanceState); 
		// requestWindowFeature must precede setContentView, or Android throws; the custom title
		// bar is set right after.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		this.setContentView(R.layout.warehouse); 
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.titlebar_add_edit_search); 
		
		pageSize = 100;
		pageOffset = 0;
		Log.d("aa", "01");
		selectedName = "";
		productType = "product";
		filter = "" ;
		// The first load runs before searchText is assigned; search reads that field, so the
		// buttons are wired after it.
		loadList(filter);
		
		searchText = (EditText) findViewById(R.id.SearchEditText);
		((Button) findViewById(R.id.returnButton))
				.setOnClickListener(new WarehouseCloseListener(this));
		((Button) findViewById(R.id.addButton))
				.setOnClickListener(new WarehouseAddListener(this));
		((Button) findViewById(R.id.searchButton))
				.setOnClickListener(new WarehouseSearchListener(this));
	}

 
	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.i("i", "onDestroy");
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
		
		// For example, first row 5 with 12 rows visible gives 17, equal to the adapter count when
		// the last row is on screen.
		this.lastVisibleIndex = firstVisibleItem + visibleItemCount;
		Log.d("onScroll", "visibleLastIndex" + this.lastVisibleIndex);
	}
 
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// lastIndex is the adapter count, so the check passes when scrolling stops with the last
		// row visible, and a message is logged.
		int lastIndex = adapter.getCount() - 1 + 1;

		Log.d("onScroll", "lastIndex" + String.valueOf(lastIndex));
		
		if (scrollState== AbsListView.OnScrollListener.SCROLL_STATE_IDLE  && this.lastVisibleIndex  == lastIndex) {
		
			
			Log.i("LOADMORE", "loading...");  
		
		} 
	}
	 
	
}
