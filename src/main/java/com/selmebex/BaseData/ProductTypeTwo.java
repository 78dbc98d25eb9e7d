/*
 * Lists up to pageSize second-level product types, each with its first-level category and unit,
 * and edits them in a dialog. loadList joins ProductTypeTwo to the product group of producttype
 * and rebuilds the list and its adapter, and search filters the list by second-level name.
 * showDialog fills a spinner with every first-level category name and preloads the name and unit
 * boxes from extraFields. After show(), it replaces the positive and negative button handlers with
 * ProductTypeTwoSaveListener and ProductTypeTwoDeleteClickListener.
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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.welverex.invoice.R;
import com.welverex.database.InvoicingDatabase;

import java.util.ArrayList;
import java.util.HashMap;

public class ProductTypeTwo extends Activity {
	EditText searchText;
	ListView listView;
	SimpleAdapter adapter;
	Spinner parentSpinner;
	/**
	 * Comma-joined values of the row being edited; add() sets it to ",," so that all three parts
	 * are empty.
	 */
	String extraFields;
	String mode;
	ArrayList items;
	String filter;
	String editId;
	/**
	 * Row limit in loadList's limit clause; onCreate sets it to 100 before the first load.
	 */
	private int pageSize;

	final void showDialog() {
		// Joins the string resource named by mode with the CategoryTwo string; a mode with no
		// resource makes getString throw.
		String title = getLocalizedString(mode)
				+ getLocalizedString("CategoryTwo");

		LayoutInflater inflater = LayoutInflater.from(this);
		View addView = inflater.inflate(R.layout.add_type_two,
				null);
		parentSpinner = (Spinner) addView.findViewById(R.id.parentSelect);
		EditText nameEdit = (EditText) addView.findViewById(R.id.txtName);
		EditText unitEdit = (EditText) addView.findViewById(R.id.txtUnit);

		ArrayList<String> parentNames = new ArrayList<String>();
		// The spinner holds names only, newest first, so its positions follow this query's order.
		Cursor cursor = InvoicingDatabase.queryCursor(
				"select id,typename from ProductType where belong='product' order by id desc", null);
		while (cursor.moveToNext()) {
			parentNames.add(cursor.getString(1));
		}
		cursor.close();
		parentSpinner.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_dropdown_item, parentNames));
		parentSpinner.setOnItemSelectedListener(new ProductTypeTwoSpinnerListener(this));

		AlertDialog.Builder dialog;
		if (mode == "edit") {
			// extraFields holds "CategoryOne,CategoryTwo,Unit" of the tapped row.
			String[] fields = extraFields.split(",", -1);
			// A name not in the spinner, such as the text "null" from a row with no parent, falls
			// back to the first entry.
			parentSpinner.setSelection(parentNames.indexOf(fields[0]) < 0 ? 0 : parentNames.indexOf(fields[0]));
			nameEdit.setText(fields[1], TextView.BufferType.EDITABLE);
			unitEdit.setText(fields[2], TextView.BufferType.EDITABLE);

			dialog = new AlertDialog.Builder(this)
					.setTitle(title).setView(addView)
					.setNegativeButton(R.string.Delete,
							new ProductTypeTwoDismissListener(this))
					.setPositiveButton(R.string.edit,
							new ProductTypeTwoEditNoopListener(this))
					.setNeutralButton(R.string.cancel,
							new ProductTypeTwoEditCancelListener(this));
		} else {
			dialog = new AlertDialog.Builder(this)
					.setTitle(title).setView(addView)
					.setPositiveButton(R.string.add,
							new ProductTypeTwoAddNoopListener(this))
					.setNeutralButton(R.string.cancel,
							new ProductTypeTwoAddCancelListener(this));
		}
		AlertDialog abd = dialog.create();
		Window window = abd.getWindow();
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		abd.show();
		// The buttons exist only after show(); replacing their handlers means a click no longer
		// closes the dialog by itself.
		abd.getButton(DialogInterface.BUTTON_POSITIVE)
				.setOnClickListener(
						new ProductTypeTwoSaveListener(this,
								nameEdit, unitEdit, abd));
		abd.getButton(DialogInterface.BUTTON_NEGATIVE)
				.setOnClickListener(
						new ProductTypeTwoDeleteClickListener(this, abd));
	}

	final void add() {
		mode = "add";
		extraFields = ",,";

		showDialog();
	}

	private String getLocalizedString(String key) {
		String value = getString(getResources().getIdentifier(key, "string",
				getPackageName()));
		return value;
	}

	static String sanitize(String input) {
		// Removes every apostrophe, hyphen and ampersand, so "A&B-'C" becomes "ABC"; a null input
		// throws.
		input = input.replace("'", "");
		input = input.replace("-", "");
		input = input.replace("&", "");
		return input;
	}

	// Filters the list by the second-level name typed into the search box.
	static void search(ProductTypeTwo productTypeTwo) {
		// The typed text is bound as an argument inside % marks, so it matches anywhere in the
		// second-level name.
		productTypeTwo.loadList(" and a.typename like ? ", "%" + productTypeTwo.searchText.getText().toString() + "%");
	}

	final void loadList(String extraCondition, String... args) {
		if (items != null) {
			items.clear();
		} else
			items = new ArrayList();
		// pid holds the server id of the first-level type.
		Cursor cur = InvoicingDatabase.queryCursor(
				"select a.id,b.typename,a.typename,a.unit from ProductTypeTwo a left join producttype b"
						+ " on a.pid=b.serverid and b.belong='product' where 1=1 " + extraCondition
						+ " order by a.id desc limit 0," + pageSize, args);
		String[] keys = { "Id", "CategoryOne", "CategoryTwo", "Unit" };
		while (cur.moveToNext()) {
			HashMap map = new HashMap();
			for (int i = 0; i < 4; i++) {
				map.put(keys[i], "" + cur.getString(i));
			}
			items.add(map);
		}
		cur.close();
		// View ids are found by name as "text" plus each key, such as textCategoryOne; a name with
		// no id gives 0, and SimpleAdapter then skips that column.
		int[] itemViewIds = new int[keys.length];
		for (int i = 0; i < keys.length; i++) {
			itemViewIds[i] = getResources().getIdentifier("text" + keys[i], "id",
					getPackageName());
		}
		listView = (ListView) findViewById(R.id.listView);
		listView.setCacheColorHint(Color.TRANSPARENT);
		adapter = new SimpleAdapter(this, items, R.layout.product_type_two_item,
				keys, itemViewIds);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ProductTypeTwoItemClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		this.setContentView(R.layout.product_type_two);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.titlebar_add_edit_search);

		pageSize = 100;
		// Empty until add() or an edit sets it before showDialog splits it.
		extraFields = "";
		filter = "";
		loadList(filter);

		searchText = (EditText) findViewById(R.id.SearchEditText);
		((Button) findViewById(R.id.returnButton))
				.setOnClickListener(new ProductTypeTwoCloseClickListener(this));
		((Button) findViewById(R.id.addButton))
				.setOnClickListener(new ProductTypeTwoAddClickListener(this));
		((Button) findViewById(R.id.searchButton))
				.setOnClickListener(new ProductTypeTwoSearchListener(this));
	}
}
