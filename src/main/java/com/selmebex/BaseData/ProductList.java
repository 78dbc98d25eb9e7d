/*
 * Lists up to pageSize products, newest first, and wires the return, add and search buttons in
 * onCreate. Every refresh goes through loadList, which refills productData from a single query and
 * installs a new ProductListAdapter and item-click listener. refreshProductListThread reloads with
 * a name-or-barcode filter and keeps it in filter and filterArgs. A result for request code 1 then
 * reloads either with the SQL condition it returns or with that remembered filter.
 */
package com.selmebex.BaseData;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.welverex.invoice.R;
import com.welverex.database.InvoicingDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProductList extends Activity {
	EditText searchText;
	ListView listView;
	ProductListAdapter adapter;
	String mode;
	String selectedId;
	List productData;
	String filter;
	String[] filterArgs;
	/**
	 * Row limit for loadList, used as "limit 0," + pageSize; onCreate sets it to 100 before the
	 * first load.
	 */
	private int pageSize;

	final void add() {
		Intent intent = new Intent();
		intent.setClass(this, AddProduct.class);
		Bundle b = new Bundle();
		b.putString("mode", "add");
		intent.putExtras(b);
		startActivityForResult(intent, 1);
	}

	// Filters the list by the name or barcode typed into the search box.
	final void refreshProductListThread() {
		// The % marks make a contains match, so "ab" finds "cab" by name or by barcode; the text
		// is bound as an argument and is not pasted into the SQL.
		String text = "%" + searchText.getText().toString() + "%";
		filter = " and (productname like ? or barcode like ?) ";
		filterArgs = new String[] { text, text };
		loadList(filter, filterArgs);
	}

	/**
	 * extraCondition is appended after "where 1=1", so it must be empty or start with " and", and
	 * args fill its ? marks in order.
	 */
	final void loadList(String extraCondition, String... args) {
		if (productData != null) {
			productData.clear();
		} else
			productData = new ArrayList();
		// One query with the first image of each product: a second query would close this cursor.
		Cursor cur = InvoicingDatabase.queryCursor(
				"select id,productname,barcode,sellprice,"
						+ "(select imageName from Images where pid=product.id order by id limit 1)"
						+ " from product where 1=1 " + extraCondition
						+ " order by id desc limit 0," + pageSize, args);
		String[] keys = { "Id", "productName", "barcode", "price", "image" };
		while (cur.moveToNext()) {
			HashMap map = new HashMap();
			for (int i = 0; i < 5; i++) {
				// Each map holds the five columns as strings under keys in the query's column
				// order; a product with no image gets a null image.
				map.put(keys[i], cur.getString(i));
			}
			productData.add(map);
		}
		cur.close();
		String[] from = { "productName", "barcode", "price" };
		int[] to = { R.id.productName, R.id.barcode, R.id.price };
		listView = (ListView) findViewById(R.id.listView);
		listView.setCacheColorHint(Color.TRANSPARENT);
		adapter = new ProductListAdapter(this, this, productData, from, to);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ProductListItemClickListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data != null && resultCode == RESULT_OK) {
			if (requestCode == 1) {
				String s = data.getExtras().getString("sql");
				// Before any search, filter is "" and filterArgs is null, so the empty case
				// reloads the full list.
				if (s.length() > 0)
					loadList(" " + s);
				else
					loadList(filter, filterArgs);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		this.setContentView(R.layout.productlist);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.titlebar_add_edit_search);

		// Must be set before the loadList call below, whose limit clause reads it.
		pageSize = 100;
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey("mode"))
				mode = bundle.getString("mode");
		}
		filter = "";
		loadList(filter);

		searchText = (EditText) findViewById(R.id.SearchEditText);
		((Button) findViewById(R.id.returnButton))
				.setOnClickListener(new ProductListCloseClickListener(this));
		((Button) findViewById(R.id.addButton))
				.setOnClickListener(new ProductListAddClickListener(this));
		((Button) findViewById(R.id.searchButton))
				.setOnClickListener(new ProductListRefreshClickListener(this));
	}
}
