/*
 * Lists rows of the user table in a ListView and opens an add or edit dialog for one user, reusing
 * the supplier form and item layouts. onCreate starts with an empty filter, so every user is
 * loaded. loadList runs a count query and a capped page query and binds the rows, while search and
 * onActivityResult reload the list with a new condition fragment. showForm picks its buttons from
 * mode, fills the fields from the row named by editId in edit mode, and replaces the positive and
 * negative button handlers once the dialog is shown.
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

public class UserList extends Activity implements AbsListView.OnScrollListener {
	EditText searchText;
	ListView listView;
	SimpleAdapter adapter;
	/**
	 * Row count from the last count query, for the whole condition rather than the loaded page.
	 */
	private int totalCount;
	String extraFields;
	String mode;
	ArrayList items;
	private int visibleItemCount;

	private int itemViewIds[];
	/**
	 * Condition fragment appended after "where 1=1"; it is "" at start, so all users are listed.
	 */
	String filter;
	/**
	 * Row cap for the list query, set to 100 in onCreate; loadList always begins at offset 0.
	 */
	private int pageSize;
	private int pageOffset;
	private int lastVisibleIndex=0;
	
	
	/**
	 * A column the cursor lacks gives index -1, so the field gets "" instead of an exception.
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
	 * Id of the user row to edit; it is appended unquoted to the query, so it must be a plain
	 * number.
	 */
	String editId; 
	
	final void showForm() {
		
		Log.i("showformmmm", "showformmmm");
		String name = "User";
		// Title is the string resource named by mode followed by the "User" string; a mode without
		// such a resource makes getString throw.
		String title = getLocalizedString(mode)
				+ getLocalizedString(name);
		
			
			LayoutInflater inflater = LayoutInflater.from(this);
			View addView =inflater.inflate(R.layout.add_supplier,null);
			EditText nameEdit = (EditText) addView
					.findViewById(R.id.nameText);
			EditText addressEdit = (EditText) addView
					.findViewById(R.id.addressText);
			EditText phoneEdit = (EditText) addView
					.findViewById(R.id.phoneText);
			EditText remarkEdit = (EditText) addView
					.findViewById(R.id.remarkText);
			Log.i("showformmmm", "showformmmm1");
			AlertDialog.Builder dialog;

			nameEdit.requestFocus();
			if (mode == "edit") {
				
				// With no editId, the edit dialog still opens, with empty fields.
				if (editId != null && editId.length() > 0) {
					String sql = "select * from user where id=" + editId;
					
					Cursor mycur = InvoicingDatabase.queryCursor(sql, null);
					Log.i("showformmmm", "showformmmm2");
					Log.i("count=", mycur.getCount()+ "");
					
					if (mycur.getCount() > 0) {
						mycur.moveToFirst();
						// The userName column fills the name field and the remark column fills the
						// remarks field; only the first matching row is used.
						nameEdit.setText(getColumnString("userName", mycur),
								TextView.BufferType.EDITABLE);
						addressEdit.setText(getColumnString("address", mycur),
								TextView.BufferType.EDITABLE);
						phoneEdit.setText(getColumnString("phone", mycur),
								TextView.BufferType.EDITABLE);
						remarkEdit.setText(getColumnString("remark", mycur),
								TextView.BufferType.EDITABLE);
					}
					mycur.close();
			
				}
					Log.i("showformmmm", "showformmmm3");
				// Edit mode shows Delete, Edit and Cancel; the listeners given here for Delete and
				// Edit are replaced after show().
				dialog = new AlertDialog.Builder(this)
						.setTitle(title).setView(addView)
						.setNegativeButton(R.string.Delete,
								new UserListDeleteNoopListener(this))
						.setPositiveButton(R.string.edit,
								new UserListEditNoopListener(this))
						.setNeutralButton(R.string.cancel,
								new UserListEditCancelListener(this));

			} else { 
				dialog = new AlertDialog.Builder(this)
						.setTitle(title).setView(addView)
						.setPositiveButton(R.string.add,
								new UserListAddNoopListener(this))
						.setNeutralButton(R.string.cancel,
								new UserListAddCancelListener(this));
			}
			AlertDialog abd = dialog.create();
			Window window = abd.getWindow();
			window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			abd.show();
			
			Log.i("DialogInterface.BUTTON_POSITIVE", DialogInterface.BUTTON_POSITIVE+"");
			// A View listener set on the button skips the dialog's own handler, so Add or Edit
			// does not close the dialog by itself; UserListSaveListener receives the four fields
			// and the dialog.
			abd.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(
					new UserListSaveListener(this, nameEdit,
							addressEdit, phoneEdit, remarkEdit, abd));
			// The Delete button is replaced the same way and receives the dialog.
			abd.getButton(DialogInterface.BUTTON_NEGATIVE)
			.setOnClickListener(
					new UserListDeleteListener(this, abd));
	}

	/**
	 * Sets mode before showForm, since the title and the buttons depend on it.
	 */
	final void add() {
		mode = "add";
		extraFields = ",,,,";
 
		showForm();
	}

	/**
	 * Looks up a string resource by name; an unknown name gives id 0, and getString throws
	 * Resources.NotFoundException.
	 */
	private String getLocalizedString(String key) {
		String value = getString(getResources().getIdentifier(key, "string",
				getPackageName()));
		return value;
	}

	// Filters the list by the user name typed into the search box.
	static void search(UserList list) {
		if (!list.searchText.getText().equals("")) {
			// Typing "jo" gives " and username like '%jo%' ", which is also stored in filter for
			// later reloads.
			list.filter = " and username like '%" + sanitizeInput(list.searchText.getText().toString()) + "%' ";
			list.loadList(list.filter);
		}
	}

	/**
	 * Removes every single quote, hyphen and ampersand, so "O'Neil-Smith & Co" becomes "ONeilSmith
	 * Co".
	 */
	static String sanitizeInput(String input) {
		input = input.replace("'", "");
		input = input.replace("-", "");
		input = input.replace("&", "");
		return input;
	}

	/**
	 * Rebuilds items for one condition fragment, which must be empty or start with "and"; a new
	 * adapter is built and the listeners are reattached each call.
	 */
	final void loadList(String extraCondition) {
		
		if (items != null) {
			items.clear();
		} else
			items = new ArrayList();
		Cursor c = InvoicingDatabase.queryCursor(
						"select count(*) as number from user where 1=1 "
								+ extraCondition, null);
		if (c.getCount() > 0) {
			c.moveToFirst();
			totalCount = c.getInt(0);
		}
		c.close();
		Log.d("aa", "11");
		// Returns the newest ids first, capped at pageSize rows.
		Cursor cur = InvoicingDatabase.queryCursor(
				"select Id,userName,Address,Phone,Remark from user  where 1=1  " +extraCondition+" "+ " order by id desc limit 0,"
						+ pageSize, null);
		Log.i("sql=", "select * from supplier " + extraCondition + " limit 0,"
				+ pageSize);
		// Columns map to keys by position, so userName is stored under Name and is shown in the
		// shared item layout's textName view.
		String[] keys = { "Id", "Name", "Address", "Phone", "Remark" };
		Log.d("num", String.valueOf(cur.getCount()));
		while (cur.moveToNext()) {
			HashMap map = new HashMap();
			for (int i = 0; i < 5; i++) {
				// A NULL column becomes the text "null" through concatenation, and hyphens are
				// removed, so 555-0100 displays as 5550100.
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
			
			// Finds each view id by the name "text" plus the key, for example textRemark; a
			// missing name gives 0.
			itemViewIds[i] = getResources().getIdentifier("text" + keys[i], "id",
					getPackageName());
		}
		Log.d("aa", "33");
		listView = (ListView) findViewById(R.id.listView);
		listView.setCacheColorHint(Color.TRANSPARENT); 
		adapter = new SimpleAdapter(this, items, R.layout.supplier_item,
				keys, itemViewIds);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new UserListItemClickListener(this));
		listView.setOnScrollListener(this);  
	}

	@Override   
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
		Log.d("onActivityResult", "onActivityResult" + String.valueOf(requestCode));  
		// Handles only request code 1 with RESULT_OK and data. A non-empty "sql" extra, prefixed
		// with a space, becomes the condition for this load; an empty one reuses filter, which is
		// not changed.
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
		// requestWindowFeature has to come before setContentView, or Android throws.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		this.setContentView(R.layout.userlist); 
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.titlebar_add_edit_search); 
		
		pageSize = 100;
		pageOffset = 0;
		Log.d("aa", "01");
		extraFields = "";
		 
		filter = "";  
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey("mode"))
				mode = bundle.getString("mode"); 

		}
		
		// The first load runs before searchText is assigned; search depends on it, so the buttons
		// are wired last.
		loadList(filter);
		searchText = (EditText) findViewById(R.id.SearchEditText);
		((Button) findViewById(R.id.returnButton))
				.setOnClickListener(new UserListCloseListener(this));
		((Button) findViewById(R.id.addButton))
				.setOnClickListener(new UserListAddListener(this));
		((Button) findViewById(R.id.searchButton))
				.setOnClickListener(new UserListSearchListener(this));
		
		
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
		
		// For example, first row 20 with 10 rows visible gives 30, which matches the adapter count
		// when the list is scrolled to its end.
		this.lastVisibleIndex = firstVisibleItem + visibleItemCount;
		Log.d("onScroll", "visibleLastIndex" + this.lastVisibleIndex);
	}
 
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// lastIndex equals the adapter count, so an idle list whose last row is visible meets the
		// condition and logs a message.
		int lastIndex = adapter.getCount() - 1 + 1;

		Log.d("onScroll", "lastIndex" + String.valueOf(lastIndex));
		
		if (scrollState== AbsListView.OnScrollListener.SCROLL_STATE_IDLE  && this.lastVisibleIndex  == lastIndex) {
		
			
			Log.i("LOADMORE", "loading...");  
		
		} 
	}
	 
 
}
