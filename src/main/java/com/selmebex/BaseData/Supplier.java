/*
 * Lists suppliers or customers from the supplier table, split by its belong column, and opens an
 * add or edit dialog for a single row. onCreate fixes belong and the base filter, then loadList
 * runs a count query and a capped page query and binds the rows to the ListView through a
 * SimpleAdapter. search and onActivityResult call loadList again with a new condition. showForm
 * builds the dialog from mode and editId, then replaces the positive and negative button handlers
 * with listeners that receive the edit fields and the dialog. Every condition is an SQL fragment
 * that begins with "and", so it can follow "where 1=1".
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.welverex.invoice.R;
import com.welverex.database.InvoicingDatabase;

import java.util.ArrayList;
import java.util.HashMap;

public class Supplier extends Activity implements AbsListView.OnScrollListener {
	EditText searchText;
	ListView listView;
	SimpleAdapter adapter;
	RadioGroup categoryGroup;
	/**
	 * Row count from the last loadList count query; it covers the whole condition, not only the
	 * loaded page.
	 */
	private int totalCount;
	String extraFields;
	String mode;
	ArrayList items;
	private int visibleItemCount;

	private int itemViewIds[];
	/**
	 * Current condition fragment, such as "and belong='supplier'"; onActivityResult falls back to
	 * it when it gets an empty sql extra.
	 */
	String filter;
	/**
	 * Row cap for the list query, set to 100 in onCreate; loadList always starts at offset 0.
	 */
	private int pageSize;
	private int pageOffset;
	Toast toast;
	/**
	 * One past the last row on screen, as computed by onScroll.
	 */
	private int lastVisibleIndex = 0;
	/**
	 * getColumnIndex gives -1 for a name the cursor lacks, so a missing column yields "" and
	 * leaves the field blank instead of throwing.
	 */
	private static String getColumnString(String columnName, Cursor cursor) {
		int columnIndex = cursor.getColumnIndex(columnName);

		if (columnIndex == -1) {

			return "";

		} else {

			return cursor.getString(columnIndex);

		}
	}
	/**
	 * Comes from the launching intent's "belong" extra, or is "supplier" when that is absent; it
	 * picks the dialog title and scopes the conditions built in onCreate and search.
	 */
	String belong;
	/**
	 * Row id that showForm reads in edit mode; it is appended unquoted to the where clause, so it
	 * must be a plain numeric id.
	 */
	String editId;
	final void showForm() {
		// Any belong value other than "supplier" gets the customer label.
		String belongName = "supplier".equals(belong)?"Supplier":"Customer";
		Log.i("showForm", "mode=" + mode + " name=" + belongName);
		// The title joins two resource strings named by mode and the label, for example the "edit"
		// string followed by the "Supplier" string.
		String title = getLocalizedString(mode)
				+ getLocalizedString(belongName);

		LayoutInflater inflater = LayoutInflater.from(this);
		View addView = inflater.inflate(R.layout.add_supplier,
				null);

		EditText nameEdit = (EditText) addView
				.findViewById(R.id.nameText);
		EditText addressEdit = (EditText) addView
				.findViewById(R.id.addressText);
		EditText phoneEdit = (EditText) addView
				.findViewById(R.id.phoneText);
		EditText remarkEdit = (EditText) addView
				.findViewById(R.id.remarkText);
		Log.i("showForm", "12");
		nameEdit.requestFocus();
		AlertDialog.Builder dialog;

		if (mode == "edit") {
			
			// A null or empty editId skips the lookup but still opens the edit dialog, with blank
			// fields and the Delete button.
			if (editId != null && editId.length() > 0) {
				String sql = "select * from supplier where id=" + editId;
				
				Cursor mycur = InvoicingDatabase.queryCursor(sql, null);
				Log.i("count=", "" + mycur.getCount());
				// Only the first matching row fills the fields; if no row matches, they stay
				// empty.
				if (mycur.getCount() > 0) {
					mycur.moveToFirst();
					nameEdit.setText(getColumnString("name", mycur),
							TextView.BufferType.EDITABLE);
					addressEdit.setText(getColumnString("address", mycur),
							TextView.BufferType.EDITABLE);
					phoneEdit.setText(getColumnString("phone", mycur),
							TextView.BufferType.EDITABLE);
					remarkEdit.setText(getColumnString("remarks", mycur),
							TextView.BufferType.EDITABLE);
				}
				mycur.close();
				Log.i("showForm", "13");
			}

			// Edit mode has Delete, Edit and Cancel buttons; the listeners passed for Delete and
			// Edit are replaced on the real buttons once the dialog is shown.
			dialog = new AlertDialog.Builder(this)
					.setTitle(title).setView(addView)
					.setNegativeButton(R.string.Delete,
							new SupplierNoopDialogListener(this))
					.setPositiveButton(R.string.edit,
							new SupplierEditNoopListener(this))
					.setNeutralButton(R.string.cancel,
							new SupplierConfirmCancelListener(this));
		} else {
			dialog = new AlertDialog.Builder(this)
					.setTitle(title).setView(addView)
					.setPositiveButton(R.string.add,
							new SupplierAddNoopListener(this))
					.setNeutralButton(R.string.cancel,
							new SupplierDialogDismissListener(this));
		}
		AlertDialog abd = dialog.create();
		Window window = abd.getWindow();
		// A transparent window background lets only the inflated layout's own background show.
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		abd.show();
		Log.i("DialogInterface.BUTTON_POSITIVE", ""
				+ DialogInterface.BUTTON_POSITIVE);
		// Putting a View listener on the button itself bypasses the dialog's built-in handler,
		// which would call the builder's listener and then dismiss. A tap on Add or Edit therefore
		// leaves the dialog open, and SupplierSaveListener receives the four fields and the
		// dialog.
		abd.getButton(DialogInterface.BUTTON_POSITIVE)
				.setOnClickListener(
						new SupplierSaveListener(this,
								nameEdit, addressEdit, phoneEdit,
								remarkEdit, abd));
		// The negative button gets the same replacement, with a listener that receives the dialog.
		abd.getButton(DialogInterface.BUTTON_NEGATIVE)
				.setOnClickListener(
						new SupplierDeleteListener(this, abd));
	}

	/**
	 * mode has to be set before showForm, because the title lookup and the choice of buttons read
	 * it.
	 */
	final void add() {
		mode = "add";
		extraFields = ",,,,";

		showForm();
	}

	/**
	 * Resolves a string resource by name at run time; an unknown name makes getIdentifier return
	 * 0, and getString then throws Resources.NotFoundException.
	 */
	private String getLocalizedString(String key) {
		String value = getString(getResources().getIdentifier(key, "string",
				getPackageName()));
		return value;
	}

	/**
	 * Wraps the value in single quotes and doubles any quote inside it, so O'Neil becomes
	 * 'O''Neil'.
	 */
	private static String quoteLiteral(String value) {
		return "'" + value.replace("'", "''") + "'";
	}

	/**
	 * Deletes every single quote, hyphen and ampersand, so "A-B's & Co" becomes "ABs  Co".
	 */
	static String sanitizeInput(String input) {
		input = input.replace("'", "");
		input = input.replace("-", "");
		input = input.replace("&", "");
		return input;
	}

	// Filters the list by the name typed into the search box.
	static void search(Supplier supplier) {
		if (!supplier.searchText.getText().equals("")) {
			// Typing "ab" while listing suppliers gives " and name like '%ab%' and
			// belong='supplier'". The result is also kept in filter.
			supplier.filter = " and name like '%" + sanitizeInput(supplier.searchText.getText().toString()) + "%' and belong=" + quoteLiteral(supplier.belong);
			supplier.loadList(supplier.filter);
		}
	}

	/**
	 * Rebuilds the list for one condition fragment, which must be empty or begin with "and". Each
	 * call reuses the same items list, creates a new adapter and attaches the click and scroll
	 * listeners again.
	 */
	final void loadList(String extraCondition) {
		
		if (items != null) {
			items.clear();
		} else
			items = new ArrayList();
		Cursor c = InvoicingDatabase
				.queryCursor(
						"select count(*) as number from supplier where 1=1 "
								+ extraCondition, null);
		// The guard leaves totalCount unchanged if the count query returns no row.
		if (c.getCount() > 0) {
			c.moveToFirst();
			totalCount = c.getInt(0);
		}
		c.close();
		Log.d("aa", "11");
		// Returns the newest ids first, at most pageSize rows.
		Cursor cur = InvoicingDatabase.queryCursor(
				"select Id,Name,Address,Phone,Remarks from supplier  where 1=1  " +extraCondition+" "+ " order by id desc limit 0,"
						+ pageSize, null);
		Log.i("sql=", "select * from supplier " + extraCondition + " limit 0,"
				+ pageSize);
		// Keys are matched to columns by position, so Remark holds the Remarks column.
		String[] keys = { "Id", "Name", "Address", "Phone", "Remark" };
		Log.d("num", String.valueOf(cur.getCount()));
		while (cur.moveToNext()) {
			HashMap map = new HashMap();
			for (int i = 0; i < 5; i++) {
				// Concatenating with "" turns an SQL NULL into the text "null". Hyphens are then
				// stripped, so a phone value of 555-0100 is shown as 5550100.
				String val = "" + cur.getString(i);
				map.put(keys[i], val.replace("-", ""));
			}
			items.add(map);
		}
		cur.close();
		Log.d("aa", "22");
		int ls = 5;
		itemViewIds = new int[ls];
		for (int i = 0; i < ls; i++) {
			
			// Each key is looked up as a view id named "text" plus the key, for example textPhone;
			// getIdentifier returns 0 for a name that does not exist.
			itemViewIds[i] = getResources().getIdentifier("text" + keys[i], "id",
					getPackageName());
		}
		Log.d("aa", "33");
		listView = (ListView) findViewById(R.id.listView);
		listView.setCacheColorHint(Color.TRANSPARENT); 
		adapter = new SimpleAdapter(this, items, R.layout.supplier_item,
				keys, itemViewIds);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new SupplierItemClickListener(this));
		listView.setOnScrollListener(this);  
	}

	@Override   
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
		Log.d("onActivityResult", "onActivityResult" + String.valueOf(requestCode));  
		// Only request code 1 with RESULT_OK and data is handled. A non-empty "sql" extra becomes
		// the condition for this load, with a leading space added; an empty one reloads with the
		// stored filter, which is left unchanged.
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
		
		Log.d("aa", "load supplier");
		super.onCreate(savedInstanceState); 
		// requestWindowFeature must run before setContentView, or Android throws; the custom title
		// layout is applied right after.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		this.setContentView(R.layout.supplier); 
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.titlebar_add_edit_search); 
		
		pageSize = 100;
		pageOffset = 0;
		Log.d("aa", "01");
		
		extraFields = "";
		categoryGroup = ((RadioGroup) findViewById(R.id.segmentCategory));
		toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);

		// Gives each child of the segment group the segmented button background.
		for (int i = 0; i < categoryGroup.getChildCount(); i++) {
			RadioButton rbselected = (RadioButton) categoryGroup.getChildAt(i);
			rbselected.setBackgroundResource(R.drawable.segment_button);
		}

		
		categoryGroup
				.setOnCheckedChangeListener(new SupplierTypeChangeListener(this));

		 
		// If any extras are present, the category selector is hidden, and belong and mode may be
		// set from them.
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {

			((RadioGroup) findViewById(R.id.segmentCategory))
					.setVisibility(View.GONE);

			belong = bundle.getString("belong");

			if (bundle.containsKey("mode"))
				mode = bundle.getString("mode"); 

		}
		// Without a belong extra, the screen lists suppliers.
		if(belong==null) belong = "supplier";
		filter = "and belong="+quoteLiteral(belong);
		loadList(filter);
		
		// search reads searchText, which is assigned only after the first load, so the search
		// button is wired after it.
		searchText = (EditText) findViewById(R.id.SearchEditText);
		((Button) findViewById(R.id.returnButton))
				.setOnClickListener(new SupplierCloseListener(this));
		((Button) findViewById(R.id.addButton))
				.setOnClickListener(new SupplierAddListener(this));
		((Button) findViewById(R.id.searchButton))
				.setOnClickListener(new SupplierSearchListener(this));
		
		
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
		
		// For example, first row 10 with 8 rows visible gives 18, which equals the adapter count
		// when the last row is on screen.
		this.lastVisibleIndex = firstVisibleItem + visibleItemCount;
		Log.d("onScroll", "visibleLastIndex" + this.lastVisibleIndex);
	}
 
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// lastIndex equals the adapter count. When scrolling stops and lastVisibleIndex matches
		// it, the end of the list is visible and a message is logged.
		int lastIndex = adapter.getCount() - 1 + 1;

		Log.d("onScroll", "lastIndex" + String.valueOf(lastIndex));
		
		if (scrollState== AbsListView.OnScrollListener.SCROLL_STATE_IDLE  && this.lastVisibleIndex  == lastIndex) {
		
			
			Log.i("LOADMORE", "loading...");  
		
		} 
	}
	 
 
}
