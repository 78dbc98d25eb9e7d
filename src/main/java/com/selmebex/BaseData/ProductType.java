/*
 * Lists the product types of one belong group and opens an add or edit dialog for a single name.
 * onCreate takes belong from the extras and hides the group switch when extras exist; otherwise
 * belong defaults to "product", and that group is loaded. refreshList rebuilds items from
 * producttype and installs a new SimpleAdapter and item listener each time. showDialog builds its
 * title from string resources named after mode and the group. After show(), it replaces the
 * positive and negative button handlers with ProductTypeSaveClickListener and
 * ProductTypeDeleteClickListener.
 */
package com.selmebex.BaseData;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.welverex.invoice.R;
import com.welverex.database.InvoicingDatabase;

import java.util.ArrayList;
import java.util.HashMap;

public class ProductType extends Activity {
	EditText searchText;
	ListView typeListView;
	SimpleAdapter adapter;
	RadioGroup radioGroup;
	String mode;
	ArrayList items;
	/**
	 * Value matched against the belong column; "product" when no extra gives one.
	 */
	String belong;
	String whereClause;
	/**
	 * Text put into the dialog's name box; add() clears it.
	 */
	String selectedName;

	final void showDialog() {
		// Any belong other than product, color or size gets the Cost title, so belong "unit" would
		// show Cost too.
		String belongName = "product".equals(belong) ? "Category"
				: "color".equals(belong) ? "Color"
				: "size".equals(belong) ? "Size" : "Cost";
		// mode and belongName are used as resource names, so mode "add" with belong "color" reads
		// the add and Color strings; a name with no resource gives id 0, and getString then
		// throws.
		String title = getLocalizedString(mode)
				+ getLocalizedString(belongName);

		LayoutInflater inflater = LayoutInflater.from(ProductType.this);
		View typeEntryView = inflater.inflate(R.layout.add_type,
				null);
		EditText txtName = (EditText) typeEntryView.findViewById(R.id.txtName);
		txtName.setText(selectedName, TextView.BufferType.EDITABLE);

		AlertDialog.Builder dialog;
		if (mode == "edit") {
			dialog = new AlertDialog.Builder(ProductType.this)
					.setTitle(title).setView(typeEntryView)
					.setNegativeButton(R.string.Delete,
							new ProductTypeDialogDeleteNoopListener(this))
					.setPositiveButton(R.string.edit,
							new ProductTypeDialogEditNoopListener(this))
					.setNeutralButton(R.string.cancel,
							new ProductTypeDialogDismissListener(this));
		} else {
			dialog = new AlertDialog.Builder(ProductType.this)
					.setTitle(title).setView(typeEntryView)
					.setPositiveButton(R.string.add,
							new ProductTypeDialogAddNoopListener(this))
					.setNeutralButton(R.string.cancel,
							new ProductTypeDialogNeutralListener(this));
		}
		AlertDialog abd = dialog.create();
		Window window = abd.getWindow();
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		abd.show();

		// The buttons exist only after show(); replacing their handlers means a click no longer
		// closes the dialog by itself.
		abd.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(
				new ProductTypeSaveClickListener(this, txtName, abd));
		abd.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(
				new ProductTypeDeleteClickListener(this, abd));
	}

	final void add() {
		mode = "add";
		selectedName = "";

		showDialog();
	}

	/**
	 * Looks a string resource up by its name at run time through getIdentifier.
	 */
	private String getLocalizedString(String key) {
		String value = getString(getResources().getIdentifier(key, "string",
				getPackageName()));
		return value;
	}

	// Filters the list of the current belong by the name typed into the search box.
	final void refreshProductTypeThread() {
		// Exact match on belong plus a contains match on the name, both bound as arguments.
		refreshList(" and belong=? and typename like ? ", belong,
				"%" + searchText.getText().toString() + "%");
	}

	static String escapeSql(String input) {
		if (input == null) { return ""; }

		// Removes every apostrophe and hyphen, so "O'Neil-2" becomes "ONeil2"; null becomes "".
		return input.replace("'", "").replace("-", "");
	}

	/**
	 * where is appended after "where 1=1", so it must start with " and", and its ? marks take args
	 * in order.
	 */
	final void refreshList(String where, String... args) {
		if (items != null) {
			items.clear();
		} else
			items = new ArrayList();
		Cursor cur = InvoicingDatabase.queryCursor(
				"select id,typename from producttype where 1=1 " + where
						+ " order by id desc", args);
		String[] keys = { "Id", "typeName" };
		while (cur.moveToNext()) {
			HashMap map = new HashMap();
			for (int i = 0; i < 2; i++) {
				// The "" prefix stores a null column as the text "null" and never as a null entry.
				map.put(keys[i], "" + cur.getString(i));
			}
			items.add(map);
		}
		cur.close();
		// Pairs with keys by position: Id goes to R.id.Id and typeName to R.id.typeName.
		int[] itemViewIds = { R.id.Id, R.id.typeName };
		typeListView = (ListView) findViewById(R.id.listView);
		typeListView.setCacheColorHint(Color.TRANSPARENT);
		adapter = new SimpleAdapter(this, items, R.layout.product_type_item,
				keys, itemViewIds);
		typeListView.setAdapter(adapter);
		typeListView.setOnItemClickListener(new ProductTypeItemClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		this.setContentView(R.layout.product_type);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.titlebar_add_edit_search);

		selectedName = "";
		radioGroup = (RadioGroup) findViewById(R.id.segmentCategory);
		for (int i = 0; i < radioGroup.getChildCount(); i++) {
			RadioButton rbselected = (RadioButton) radioGroup.getChildAt(i);
			rbselected.setBackgroundResource(R.drawable.segment_button);
		}
		radioGroup.setOnCheckedChangeListener(new ProductTypeCheckedChangeListener(this));

		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			// Any extras bundle hides the switch, even one without a belong key; belong is then
			// null and falls back to product below.
			radioGroup.setVisibility(View.GONE);
			belong = bundle.getString("belong");
		}
		if (belong == null) belong = "product";
		refreshList(" and belong=?", belong);

		searchText = (EditText) findViewById(R.id.SearchEditText);
		((Button) findViewById(R.id.returnButton))
				.setOnClickListener(new ProductTypeCloseClickListener(this));
		((Button) findViewById(R.id.addButton))
				.setOnClickListener(new ProductTypeAddClickListener(this));
		((Button) findViewById(R.id.searchButton))
				.setOnClickListener(new ProductTypeRefreshClickListener(this));
	}
}
