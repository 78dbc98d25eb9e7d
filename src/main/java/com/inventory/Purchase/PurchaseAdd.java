/*
 * Activity form that records one stock movement line into a local SQLite database, or builds a
 * search filter when opened in find mode. The flag extra selects the movement: purchase, purchase
 * return, sale, sale return, inventory deficient or inventory profit. onCreate reads the launch
 * extras and binds the spinners and supplier suggestions from lookup tables, then either pre-fills
 * defaults for a new record or loads an existing row by Id. save and addColorSize(View) both turn
 * the chosen names back into server ids through ServerIdLookup and validate the same fields. save
 * then writes SQL, while addColorSize(View) hands a map to the bulk colour/size screen. Child
 * screens (product picker, barcode scanner, photo crop and viewer) return through
 * onActivityResult, which branches on the requestType field set just before each launch rather
 * than on the request code.
 */
package com.inventory.Purchase;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.selmebex.BaseData.ProductList;
import com.welverex.ImagesLoad.CropImageActivity;
import com.welverex.ImagesLoad.ImagePlayLocalActivity;
import com.welverex.Scan.SimpleScannerActivity;
import com.welverex.database.InvoicingDatabase;
import com.welverex.database.ServerIdLookup;
import com.welverex.invoice.R;
import com.welverex.net.HttpClientHolder;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class PurchaseAdd extends Activity {

	/**
	 * Shared async HTTP client, taken from HttpClientHolder once when the class is loaded.
	 */
	private static AsyncHttpClient httpClient;

	static {
		// getInstance is called before getClient, so the holder is set up before the client is
		// read.
		HttpClientHolder.getInstance();
		httpClient = HttpClientHolder.getClient();
	}

	/**
	 * Party name box; holds a supplier name for flags 1, 2, 5 and 6 and a customer name otherwise,
	 * with suggestions supplied by bindSupplierSuggestions.
	 */
	private AutoCompleteTextView supplierInput;
	private EditText barcodeInput, nameInput, numberInput, purchasePriceInput,
			sellPriceInput, unitInput, remarkInput;

	EditText dateInput, orderNumInput;

	EditText makeDateInput, validDateInput;
	private EditText batchInput;
	/**
	 * Maps option ids to labels collected by parseOptions; a pair is added only if neither its id
	 * nor its label is already present, so the first spinner to offer a pair keeps it.
	 */
	private HashMap optionMap;
	/**
	 * Package-private so the static addDialogValue can rebind them through the activity it is
	 * given.
	 */
	Spinner colorSpinner, sizeSpinner, warehouseSpinner, userSpinner;
	/**
	 * Name of the option being added (Color, Size, Supplier, Customer, Warehouse or User), set by
	 * showAddDialog and read by addDialogValue to pick the target table.
	 */
	String dialogType;
	/**
	 * Text box inside the add dialog currently shown; replaced each time showAddDialog inflates a
	 * new layout.
	 */
	EditText dialogInput;
	/**
	 * Tells onActivityResult which child screen is returning; it has to be set before each
	 * startActivityForResult, because the result handler does not look at the request code.
	 */
	private String requestType;
	/**
	 * Launch mode from the mode extra: "add" pre-fills a new record, "find" turns save into a
	 * search-filter builder, and with an Id extra the form edits that row.
	 */
	private String mode;
	private String productId;
	/**
	 * Specification written into the specification column on insert; set to empty in add mode and
	 * overwritten whenever a product or record is loaded.
	 */
	private String specification;
	/**
	 * Type ids of the chosen product or loaded record; they stay null if nothing was loaded, and
	 * save's null-to-0 text replacement then writes them as 0.
	 */
	private String typeOneId;
	private String typeTwoId;
	/**
	 * Logged-in user id and role read from the user_info preferences, each defaulting to "0".
	 */
	private String userId;
	private String userRole;
	/**
	 * recordId is the row being edited and is null when adding; flag is the movement code 1 to 6
	 * that picks the invoicing or sell table, the party type and the screen title.
	 */
	String recordId,flag;
	/**
	 * Set by barButtonClick before each save; true closes the screen after saving, false keeps it
	 * open for another line.
	 */
	private Boolean returnAfterSave;
	/**
	 * Either "supplier" or "customer", set in onCreate from the flag; used to look up party ids,
	 * to label the party field and to name the missing field in error toasts.
	 */
	private String partyType;
	/**
	 * Product name and barcode passed in as extras; in add mode they pre-fill the form from the
	 * product table.
	 */
	private String barcode, productName;

	/**
	 * One listener shared by the barcode and name boxes; onCreate attaches it only outside find
	 * mode.
	 */
	private View.OnTouchListener nameOrBarcodeTouchListener = 
        new PurchaseAddChooseProductTouchListener(this);

	private View.OnTouchListener dateTouchListener = 
        new PurchaseAddPurchaseDateTouchListener(this);

	private View.OnTouchListener makeDateTouchListener = 
        new PurchaseAddMakeDateTouchListener(this);

	private View.OnTouchListener validDateTouchListener = 
        new PurchaseAddValidDateTouchListener(this);

	/**
	 * Receives the picked date from the dialog that onCreateDialog builds for id 999.
	 */
	private DatePickerDialog.OnDateSetListener dateSetListener = 
        new PurchaseAddDateSetListener(this);

	/**
	 * Attached to both the Yes and the No button of the delete confirmation.
	 */
	DialogInterface.OnClickListener confirmDeleteListener = 
        new PurchaseAddConfirmDeleteListener(this);

	String pendingValue;

	/**
	 * Returns the current local time as yyyy-MM-dd HH:mm:ss. The formatted text is parsed back and
	 * passed through a Calendar with a zero-day shift before being formatted again, so the result
	 * is still the current time; if parsing fails, the Date created just before is used instead.
	 */
	private static String getCurrentTimestamp() {
        String timeStamp = "1970-01-01 00:00:00";
        final Calendar c = Calendar.getInstance();
        
        String formatString = "yyyy-MM-dd HH:mm:ss";
        timeStamp = DateFormat.format(formatString, new Date()).toString();

        Date daytime = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat(formatString);

        try {
            daytime = sdf.parse(timeStamp);
        } catch (Exception e) {
        }
        c.setTime(daytime);
        c.add(Calendar.DAY_OF_YEAR, 0);
        timeStamp = DateFormat.format(formatString, c.getTime()).toString();
        
        return timeStamp;

    }

	// Doubles single quotes so the value can stand inside a quoted SQL literal
	private static String escapeLiteral(String value) {
		// Example: it's becomes it''s. A null passes through as null, and string concatenation
		// then writes the text null into the statement.
		return value == null ? null : value.replace("'", "''");
	}

	// Pads a single digit with a leading zero
	static String padTwoDigits(String value) {
		// Only length one is padded: "7" gives "07", while "12" and "" come back unchanged.
		return value.length() == 1 ? "0" + value : value;
	}

	/**
	 * Reads a column by name from the cursor's current row; a column the query did not return
	 * yields an empty string instead of an error.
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
	 * Looks up a product id by exact name and barcode. It starts at "0", so no match yields "0";
	 * with several matches the loop keeps the last id read.
	 */
	private static String findProductId(String productName, String barcode) {

		String productId = "0";

		String sql = "SELECT id from product where productname=? and barcode=?";

		Cursor cursor = InvoicingDatabase.queryCursor(sql, new String[] {
				productName, barcode });

		while (cursor != null && cursor.moveToNext()) {
			productId = cursor.getString(0);
		}

		cursor.close();
		Log.i("ProductId", "get ProductId=" + productId);
		return productId;

	}

	/**
	 * Selects the first item whose text equals the given label. Null, empty and "0" labels are
	 * ignored, as is a spinner whose adapter has no items, and a label not in the list also leaves
	 * the current selection unchanged.
	 */
	private static void selectSpinnerValue(Spinner spinner, String myString) {
		Log.i("value=", String.valueOf(myString));
		if (myString != null && !"0".equals(myString) && myString.length() > 0) {

			if (spinner != null
					&& ((ArrayAdapter) spinner.getAdapter()).getCount() > 0) {
				for (int i = 0; i < spinner.getCount(); i++) {

					if (spinner.getItemAtPosition(i).toString()
							.equals(myString)) {
						spinner.setSelection(i);
						break;
					}
				}
			}
		}
	}

	/**
	 * Fills a spinner from a query returning id and label columns. Rows are packed as ids|labels,
	 * e.g. rows (3,Red) and (2,Blue) give 3,2|Red,Blue, which parseOptions turns into the items
	 * Red and Blue. For the colour and size spinners that packed string is also saved as colorlist
	 * or sizelist in user_info, where addColorSize(View) reads it. With no rows the spinner gets a
	 * single Please Add item and nothing is saved.
	 */
	private void bindSpinner(String sql, Spinner spinner) {
		Cursor cursor = InvoicingDatabase.queryCursor(sql, null);
		String str_id = "";
		String str_value = "";
		StringBuilder sbId = new StringBuilder();
		StringBuilder sbValue = new StringBuilder();
		StringBuilder sbStr = new StringBuilder();

		while (cursor.moveToNext()) {

			str_id = cursor.getString(0);
			sbId.append(str_id);
			sbId.append(",");

			str_value = cursor.getString(1);
			sbValue.append(str_value);
			sbValue.append(",");
		}

		cursor.close();

		Log.i("bind str", "sbId=" + sbId + " sbValue=" + sbValue);

		// True once at least one row has been appended, because every row adds a comma after its
		// id and after its label.
		if (sbId.indexOf(",") > 0 && sbValue.indexOf(",") > 0) {
			// Drops the trailing comma from each list before joining them with the | separator
			// that parseOptions splits on.
			String bindStr = sbId.substring(0, sbId.length() - 1) + "|"
					+ sbValue.substring(0, sbValue.length() - 1);

			Log.i("bind str", bindStr);

			SharedPreferences userinfoSharedPreferences = null;
			SharedPreferences.Editor editor;
			// Compared by reference, so only this activity's own colour and size spinners have
			// their lists saved.
			if (spinner == colorSpinner) {
				userinfoSharedPreferences = this.getSharedPreferences(
						"user_info", 0);
				editor = userinfoSharedPreferences.edit();
				editor.putString("colorlist", bindStr);
				editor.commit();
			} else if (spinner == sizeSpinner) {
				userinfoSharedPreferences = this.getSharedPreferences(
						"user_info", 0);
				editor = userinfoSharedPreferences.edit();
				editor.putString("sizelist", bindStr);
				editor.commit();
			}

			Log.i("bindselect111", "bindselect111");

			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_dropdown_item,
					parseOptions(bindStr));
			spinner.setAdapter(adapter);

		} else {
			Log.i("bindselect222", "bindselect222");
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_dropdown_item, parseOptions(
							"0|Please Add"));
			spinner.setAdapter(adapter);
		}

	}

	/**
	 * Adds a colour or size name to producttype with datafrom 1 unless the same name already
	 * exists for that belong value. The name goes through stripSpecialChars for both the check and
	 * the insert, so a-b and ab count as the same name; a duplicate only shows a toast.
	 */
	final void addColorSize(String belong, String typename) {
		int int_Index = 0;
		String[] array = new String[2];
		array[int_Index++] = stripSpecialChars(typename);
		array[int_Index++] = belong;

		String findSql = "select count(*) as num from producttype where typename=? and belong=?";
		Cursor cursor = InvoicingDatabase.queryCursor(findSql, array);
		int num = 0;

		// count(*) returns one row, so num ends up holding the number of matching names.
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			num = cursor.getInt(0);
		}

		if (num != 0) {
			Toast.makeText(getApplicationContext(), "NameExiste",
					Toast.LENGTH_LONG).show();
		} else {

			StringBuilder sbSql = new StringBuilder();
			sbSql.append("insert into producttype");
			sbSql.append(" (typename,belong,datafrom)");
			sbSql.append(" values ");
			sbSql.append("('");
			sbSql.append(stripSpecialChars(typename));
			sbSql.append("','");
			sbSql.append(belong);
			sbSql.append("',1");
			sbSql.append(")");

			InvoicingDatabase.executeSql(sbSql.toString());

		}

		cursor.close();
	}

	/**
	 * Looks up a string resource whose name is only known at runtime, e.g. a party type such as
	 * supplier or a mode such as add. A null name is treated as empty, and any lookup failure,
	 * including a name with no matching resource, returns an empty string instead of throwing.
	 */
	private String getResourceString(String resName) {
        String result;
        
        try {
            if (resName == null) {
                resName = "";
            }
            int resID = getResources().getIdentifier(resName, "string",
                    getPackageName());
            result = getString(resID);
        } catch (Exception e) {
            result = "";
        }

        return result;

    }

	/**
	 * Returns at most five image file names for the product matching the current name and barcode,
	 * and stores that product id in productId. Before reading, every Images row still marked pid 0
	 * is reassigned to this product id; when no product matches, the id is "0" and those rows stay
	 * as they are.
	 */
	private ArrayList loadImageNames() {

		ArrayList<String> imageList = new ArrayList<String>();

		productId = findProductId(nameInput.getText().toString(), barcodeInput
				.getText().toString());

		Log.i("pidString", productId);

		InvoicingDatabase.executeSql("update Images set pid=" + productId
				+ " where pid=0");

		Cursor cursor = InvoicingDatabase.queryCursor(
				"select imageName  from Images where pid=" + productId
						+ " limit 5", null);

		while (cursor.moveToNext()) {
			imageList.add(cursor.getString(0));

		}

		cursor.close();
		return imageList;

	}

	/**
	 * Adds a supplier or customer, by belong, with empty address, phone and remarks unless one
	 * with the same name and belong exists. The duplicate check uses the name as typed while the
	 * insert doubles its quotes, so both refer to the same stored text.
	 */
	final void addParty(String belong, String name) {
		int int_Index = 0;
		String[] array = new String[2];
		array[int_Index++] = name;
		array[int_Index++] = belong;

		String findSql = "select count(*) as num from supplier where name=? and belong=?";
		Cursor cursor = InvoicingDatabase.queryCursor(findSql, array);
		int num = 0;

		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			num = cursor.getInt(0);
		}

		if (num != 0) {
			Toast.makeText(getApplicationContext(), "NameExiste",
					Toast.LENGTH_LONG).show();
		} else {

			StringBuilder sbSql = new StringBuilder();
			sbSql.append("insert into supplier");
			sbSql.append(" (name,address,phone,remarks,belong)");
			sbSql.append(" values ");
			sbSql.append("('");
			sbSql.append(escapeLiteral(name));
			sbSql.append("','");
			sbSql.append("");
			sbSql.append("','");
			sbSql.append("");
			sbSql.append("','");
			sbSql.append("");
			sbSql.append("','");
			sbSql.append(belong);
			sbSql.append("'");
			sbSql.append(")");

			InvoicingDatabase.executeSql(sbSql.toString());

		}

		cursor.close();
	}

	/**
	 * Opens the crop/photo screen for the product given by the name and barcode boxes; both must
	 * be filled, otherwise a toast is shown and nothing starts. requestType becomes getphoto
	 * first, and the product id passed on is "0" when no product matches.
	 */
	private void launchCropPhoto() {
		Log.i("getPhoto", "getPhoto");
		if (nameInput.getText().toString().length() == 0
				|| barcodeInput.getText().toString().length() == 0) {

			Toast.makeText(this, "Please input name and barcode",
					Toast.LENGTH_SHORT).show();
			return;
		}

		productId = findProductId(nameInput.getText().toString(), barcodeInput
				.getText().toString());

		requestType = "getphoto";
		Intent intent = new Intent();
		intent.setClass(this, CropImageActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("mode", "photo");
		bundle.putString("productid", productId == null ? "0" : productId);
		intent.putExtras(bundle);
		this.startActivityForResult(intent, 1);

	}

	/**
	 * Shows a one-field dialog for adding the option named by optionName and keeps that name and
	 * the field in dialogType and dialogInput for addDialogValue. The title joins the Add string
	 * with the resource string named after the option.
	 */
	private void showAddDialog(String optionName) {
		dialogType = optionName;

		LayoutInflater factory = LayoutInflater.from(PurchaseAdd.this);
		final View dialogView = factory.inflate(R.layout.set_server_url, null);
		dialogInput = (EditText) dialogView.findViewById(R.id.EditTextServerURL);

		final AlertDialog alertDialog = new AlertDialog.Builder(
				PurchaseAdd.this)
				.setTitle(getString(R.string.Add) + " "
						+ getResourceString(optionName)).setView(dialogView)
				.setPositiveButton(R.string.OK,
						new PurchaseAddNoOpClickListener(this)).create();

		// The dialog's buttons can only be fetched after show, so the listener swap below has to
		// come after this call.
		alertDialog.show();
		// 自定义控制 防止自动关闭
		Button positiveButton = alertDialog
				.getButton(AlertDialog.BUTTON_POSITIVE);
		// Replacing the builder's listener with a plain view click listener stops the dialog from
		// closing automatically on OK; the confirm listener is given the dialog so it can be
		// closed from there.
		positiveButton.setOnClickListener(new PurchaseAddConfirmClickListener(this, alertDialog));

		alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE)
				.setOnClickListener(new PurchaseAddDismissClickListener(this, alertDialog));

	}

	/**
	 * Removes quotes, hyphens and ampersands, e.g. a-b&c'd becomes abcd; used for colour, size and
	 * warehouse names both in the duplicate check and in the insert.
	 */
	static String stripSpecialChars(String name) {
		String strSpecial = name.replace("'", "");
		strSpecial = strSpecial.replace("-", "");
		strSpecial = strSpecial.replace("&", "");

		return strSpecial;

	}

	/**
	 * Asks for confirmation; confirmDeleteListener receives both answers, so it has to distinguish
	 * Yes from No itself.
	 */
	final void delete() {

		new AlertDialog.Builder(this)
				.setMessage("Are you sure to delete?")
				.setPositiveButton("Yes", confirmDeleteListener)
				.setNegativeButton("No", confirmDeleteListener).show();

	}

	/**
	 * Sets the supplier box suggestions from the second column of each row. Labels are joined with
	 * commas and split again; with no rows the array holds a single empty string.
	 */
	final void bindSupplierSuggestions(String sql) {
		Cursor cursor = InvoicingDatabase.queryCursor(sql, null);

		StringBuilder sbValue = new StringBuilder();

		while (cursor.moveToNext()) {

			sbValue.append(cursor.getString(1));
			sbValue.append(",");

		}

		cursor.close();

		Log.i("sbValue.toString()", sbValue.toString());

		String str[] = sbValue.toString().split("\\,");
		// 建立数组适配
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_dropdown_item_1line, str);

		AutoCompleteTextView textView = (AutoCompleteTextView) findViewById(R.id.autoCompleteSupplier);
		textView.setAdapter(adapter);

	}

	/**
	 * Turns an ids|labels string into the label list for a spinner adapter and records each
	 * id/label pair in optionMap. In find mode a leading select entry with id 0 is added unless
	 * the labels already contain select in any case, e.g. 3,2|Red,Blue gives select, Red, Blue. A
	 * string without | yields an empty list; any failure, such as fewer labels than ids, is logged
	 * and returns the labels collected so far.
	 */
	private List parseOptions(String optionData) {
		List<String> list = new ArrayList<String>();
		if (optionData.indexOf("|") >= 0) {
			try {
				String idString = "";
				String valueString = "";

				String strArray[] = optionData.split("\\|");

				// Labeled block: break typeString skips the plain assignment once the find-mode
				// prefix has been applied.
				typeString: {

					if ("find".equals(mode)
							&& strArray[1].toLowerCase().indexOf("select") < 0) {
						idString = "0," + strArray[0];
						valueString = "select," + strArray[1];
						break typeString;
					}

					idString = strArray[0];
					valueString = strArray[1];

				}
				String array_id[] = idString.split("\\,");
				String array_value[] = valueString.split("\\,");

				for (int i = 0; i < array_id.length; i++) {
					if (!optionMap.containsKey(array_id[i])
							&& !optionMap.containsValue(array_value[i])) {
						optionMap.put(array_id[i], array_value[i]);
					}
					// The label is listed even when optionMap already held the pair, so every row
					// still shows in the spinner.
					list.add(array_value[i]);
				}
			} catch (Exception e) {
				Log.d("json error", e.getMessage());
			}
		}
		return list;
	}

	/**
	 * Deletes the edited row from invoicing for flags 1, 2, 5 and 6, or from sell otherwise. It
	 * then finishes with RESULT_OK, a delete success message and an empty sql extra. It works on
	 * the activity passed in, reading that activity's flag and recordId.
	 */
	static void deleteRecord(PurchaseAdd add) {
		String sql = "delete from sell where id=";
		if ("1".equals(add.flag) || "2".equals(add.flag) || "5".equals(add.flag) || "6".equals(add.flag)) {
			sql = "delete from invoicing where id=";
		}
		InvoicingDatabase.executeSql(sql + add.recordId);

		Intent intent = add.getIntent();
		Bundle bundle = new Bundle();
		bundle.putString("message", "delete success");
		bundle.putString("sql", "");
		intent.putExtras(bundle);
		add.setResult(Activity.RESULT_OK, intent);
		add.finish();
	}

	// Adds the value typed in the add dialog to the table chosen by dialogType
	static void addDialogValue(PurchaseAdd add) {
		// Adds the dialog text to the table picked by dialogType, then rebinds the matching
		// spinner or supplier suggestions so the entry appears. Empty input does nothing. Colour,
		// size and warehouse names are stripped of special characters and user names have their
		// quotes doubled. A duplicate only shows a toast, and the list is rebound either way.
		String value = add.dialogInput.getText().toString();
		if (value == null || value.length() == 0) {
			return;
		}

		if ("Color".equals(add.dialogType)) {
			add.addColorSize("color", value);
			add.bindSpinner("select id,typename  from ProductType  where belong='color'   order by id desc",
					add.colorSpinner);
		} else if ("Size".equals(add.dialogType)) {
			add.addColorSize("size", value);
			add.bindSpinner("select id,typename  from ProductType  where belong='size'   order by id desc",
					add.sizeSpinner);
		} else if ("Supplier".equals(add.dialogType) || "Customer".equals(add.dialogType)) {
			// The party's belong value follows the flag: supplier when "1" or "2" ends with flag,
			// which holds for flags 1 and 2, customer otherwise.
			if ("1".endsWith(add.flag) || "2".endsWith(add.flag)) {
				add.addParty("supplier", value);
				add.bindSupplierSuggestions("select id,name  from supplier  where belong='supplier'   order by id desc");
			} else {
				add.addParty("customer", value);
				add.bindSupplierSuggestions("select id,name  from supplier  where belong='customer'   order by id desc");
			}
		} else if ("Warehouse".equals(add.dialogType)) {
			// Number of warehouses with the stripped name; only zero allows the insert.
			int num = 0;
			Cursor cursor = InvoicingDatabase.queryCursor(
					"select count(*) as num from warehouse where warehouseName=? ",
					new String[] { stripSpecialChars(value) });
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				num = cursor.getInt(0);
			}
			if (num == 0) {
				InvoicingDatabase.executeSql("insert into warehouse (warehouseName) values ('"
						+ stripSpecialChars(value) + "')");
			} else {
				Toast.makeText(add.getApplicationContext(), "Warehouse Name Existe",
						Toast.LENGTH_LONG).show();
			}
			cursor.close();
			add.bindSpinner("select id,warehousename  from warehouse   order by id desc",
					add.warehouseSpinner);
		} else if ("User".equals(add.dialogType)) {
			int num = 0;
			Cursor cursor = InvoicingDatabase.queryCursor(
					"select count(*) as num from user where username=?",
					new String[] { value });
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				num = cursor.getInt(0);
			}
			if (num == 0) {
				InvoicingDatabase.executeSql("insert into user (username,address,phone,remark) values ('"
						+ escapeLiteral(value) + "','','','')");
			} else {
				Toast.makeText(add.getApplicationContext(), "User Name Existe",
						Toast.LENGTH_LONG).show();
			}
			cursor.close();
			add.bindSpinner("select id,username  from user    order by id desc",
					add.userSpinner);
		}
	}

	/**
	 * 保存按钮
	 */
	private void save() {
		// Handles both save buttons. Selected labels are first turned into server ids. In find
		// mode the entries become a SQL condition returned to the caller. Otherwise the fields are
		// validated, and then either a new row is inserted, creating the order header when its
		// number is new, or the edited row is updated and its order totals recomputed. Finally the
		// screen closes or stays open according to returnAfterSave.
		String userString = "0";
		String supplierString = "0";
		String colorString = "0";
		String sizeString = "0";
		String warehouseString = "0";

		if (colorSpinner.getSelectedItem() != null) {
			colorString = "" + colorSpinner.getSelectedItem();

			colorString = ServerIdLookup.findProductTypeServerId(colorString,
					"color");

		}

		if (sizeSpinner.getSelectedItem() != null) {
			sizeString = "" + sizeSpinner.getSelectedItem();

			sizeString = ServerIdLookup.findProductTypeServerId(sizeString,
					"size");
		}

		// A typed party name with no known id is created on the spot, as a supplier for flags 1,
		// 2, 5 and 6 or a customer otherwise, and then looked up again; an empty box leaves the id
		// at "0".
		if (supplierInput.getText() != null
				&& supplierInput.getText().toString().length() > 0) {

			supplierString = "" + supplierInput.getText();

			supplierString = ServerIdLookup.findSupplierServerId(supplierString,
					partyType);
			if (supplierString == null || "".equals(supplierString)
					|| "0".equals(supplierString)) {

				Log.i("add supplier", "do add supplier");
				String addtype = "customer";
				if ("1".endsWith(flag) || "2".endsWith(flag) || "5".endsWith(flag) || "6".endsWith(flag)) {
					addtype = "supplier";
				} else {
					addtype = "customer";
				}
				addParty(addtype, supplierInput.getText().toString());
				supplierString = ServerIdLookup.findSupplierServerId(
						supplierInput.getText() + "", partyType);
			}

		}
		if (warehouseSpinner.getSelectedItem() != null) {
			warehouseString = "" + warehouseSpinner.getSelectedItem();
			warehouseString = ServerIdLookup
					.findWarehouseServerId(warehouseString);
		}
		if (userSpinner.getSelectedItem() != null) {
			userString = "" + userSpinner.getSelectedItem();
			userString = ServerIdLookup.findUserServerId(userString);
		}

		Log.i("supplierid", "supplierid==" + supplierString);
		String barcode = "";
		String productName = "";
		String number = "";
		String purchasePrice = "";
		String sellPrice = "";
		String date = "";
		String orderNum = "";
		String unit = "";

		String remark = "";
		String makeDate = "";
		String validDate = "";
		String batch = "";

		barcode = barcodeInput.getText().toString();
		productName = nameInput.getText().toString();
		number = numberInput.getText().toString();
		purchasePrice = purchasePriceInput.getText().toString();
		sellPrice = sellPriceInput.getText().toString();
		String actualPay = "0";
		// Line total uses the purchase price for flags 1 and 2 and the sell price otherwise. For
		// example, number 2 and price 5 give 10.00, trimmed to 10, while 3 and 2.5 give 7.50.
		// Non-numeric text makes Float.valueOf throw.
		String price = "1".equals(flag) || "2".equals(flag) ? purchasePrice : sellPrice;
		if (!"".equals(numberInput.getText().toString())
				&& !"".equals(price)) {
			actualPay = String.format("%1.2f", Float
					.valueOf(numberInput.getText().toString())
					* Float.valueOf(price));
			actualPay = actualPay.replace(".00", "");
		}

		unit = unitInput.getText().toString();
		remark = remarkInput.getText().toString();
		date = dateInput.getText().toString();
		orderNum = orderNumInput.getText().toString();

		makeDate = makeDateInput.getText().toString();
		validDate = validDateInput.getText().toString();
		batch = batchInput.getText().toString();

		Log.i("save", "2222");
		// Find mode writes nothing. Each non-empty entry adds a condition beginning with " and ",
		// and the joined text is returned in the sql extra with RESULT_OK. Text fields match by
		// substring with like, dates compare their yyyy-MM-dd form, and batch must match exactly;
		// e.g. barcode 12 and batch 3 give " and barcode like '%12%' and Batch='3'".
		if ("find".equals(mode)) {
			// do find
			Intent intent = this.getIntent();
			StringBuilder sbSql = new StringBuilder();
			sbSql.append("");
			String typeOne = "";

			// Type ids of "0" or null add no condition; the same goes for colour, size and
			// warehouse ids of "0" or empty.
			if (!"0".equals(typeOneId) && typeOneId != null) {
				typeOne = " and productType='" + typeOneId + "'";
				sbSql.append(typeOne);
			}
			String typeTwo = "";
			if (!"0".equals(typeTwoId) && typeTwoId != null) {
				typeTwo = " and typetwoId='" + typeTwoId + "'";
				sbSql.append(typeTwo);
			}
			String colorid = "";
			if (!"0".equals(colorString) && !"".equals(colorString)) {
				colorid = " and colorid='" + colorString + "'";
				sbSql.append(colorid);
			}
			String sizeid = "";
			if (!"0".equals(sizeString) && !"".equals(sizeString)) {
				sizeid = " and sizeid='" + sizeString + "'";
				sbSql.append(sizeid);
			}

			String warehouseid = "";
			if (!"0".equals(warehouseString) && !"".equals(warehouseString)) {
				warehouseid = " and warehouseid='" + warehouseString + "'";
				sbSql.append(warehouseid);
			}

			String barcodeStr = "";

			if (!"".equals(barcode)) {
				barcodeStr = " and barcode like '%" + escapeLiteral(barcode) + "%'";
				sbSql.append(barcodeStr);
			}

			String productNameStr = "";

			if (!"".equals(productName)) {
				productNameStr = " and productname like '%" + escapeLiteral(productName)
						+ "%'";
				sbSql.append(productNameStr);
			}

			String remarkStr = "";

			if (!"".equals(remark)) {
				remarkStr = " and remark like '%" + escapeLiteral(remark) + "%' ";
				sbSql.append(remarkStr);
			}

			String orderNumStr = "";

			if (!"".equals(orderNum)) {
				orderNumStr = " and ordernum  like '%" + escapeLiteral(orderNum) + "%'";
				sbSql.append(orderNumStr);
			}

			String makeDateStr = "";

			if (!"".equals(makeDate)) {
				makeDateStr = " and strftime('%Y-%m-%d',makedate) like '%"
						+ escapeLiteral(makeDate) + "%' ";
				sbSql.append(makeDateStr);
			}

			String validDateStr = "";

			if (!"".equals(validDate)) {
				validDateStr = " and strftime('%Y-%m-%d',validdate) like '%"
						+ escapeLiteral(validDate) + "%' ";
				sbSql.append(validDateStr);
			}

			String batchStr = "";

			if (!"".equals(batch)) {
				batchStr = " and Batch='" + escapeLiteral(batch) + "'";
				sbSql.append(batchStr);
			}
			// The party and date columns differ by table: supplierid and effectTime for flags 1
			// and 2, customerid and sellTime otherwise.
			if ("1".endsWith(flag) || "2".endsWith(flag)) {// 进货

				String supplierStr = "";

				if (!"0".equals(supplierString) && !"".equals(supplierString)
						&& supplierInput.getText().toString().length() > 0) {
					supplierStr = " and supplierid='" + supplierString + "'";
					sbSql.append(supplierStr);
				}

				String dateStr = "";

				if (!"".equals(date)) {
					dateStr = " and strftime('%Y-%m-%d',effectTime) like '%"
							+ escapeLiteral(date) + "%' ";
					sbSql.append(dateStr);
				}

			} else {// 销售

				String supplierStr = "";

				if (!"0".equals(supplierString) && !"".equals(supplierString)
						&& supplierInput.getText().toString().length() > 0) {
					supplierStr = " and customerid='" + supplierString + "'";
					sbSql.append(supplierStr);
				}

				String dateStr = "";

				if (!"".equals(date)) {
					dateStr = " and strftime('%Y-%m-%d',sellTime) like '%"
							+ escapeLiteral(date) + "%' ";
					sbSql.append(dateStr);
				}

			}

			Bundle bundle = new Bundle();

			bundle.putString("sql", sbSql.toString());
			intent.putExtras(bundle);
			this.setResult(Activity.RESULT_OK, intent);
			this.finish();
			return;
		}

		Log.i("save", "2220");

		Log.i("save flag", "" + flag);
		Log.i("save flag",
				"flag=" + flag + "warehouseid=" + warehouseString
						+ "supplierid=" + supplierString + "number=" + number
						+ "sellprice=" + sellPrice);
		// Checks stop at the first problem and show a single toast, in this order: warehouse,
		// party, user, number, name, then the prices the flag requires.
		String errorMsg = "";
		
		if ("0".equals(warehouseString) || "".equals(warehouseString)
				|| warehouseString == null) {
			errorMsg = getString(R.string.PleaseInput) + getString(R.string.space)
					+ getString(R.string.Warehouse);
			Toast.makeText(getApplicationContext(), errorMsg,
					Toast.LENGTH_LONG).show();
           
			return;
			
		} else if ("0".equals(supplierString) || "".equals(supplierString)
				|| supplierString == null) {
			errorMsg = getString(R.string.PleaseInput)
					+ getString(R.string.space)
					+ getResourceString(partyType);
			
			Toast.makeText(getApplicationContext(), errorMsg,
					Toast.LENGTH_LONG).show();
			return;
			
		} else if ("0".equals(userString) || "".equals(userString)
				|| userString == null) {

			errorMsg = getString(R.string.PleaseInput) + getString(R.string.space)
					+ getString(R.string.User);
			
			Toast.makeText(getApplicationContext(), errorMsg,
					Toast.LENGTH_LONG).show();
			return;
			
		} else if ("".equals(number)) {
			
			errorMsg = getString(R.string.PleaseInput) + getString(R.string.space)
					+ getString(R.string.Number);
			
			Toast.makeText(getApplicationContext(), errorMsg,
					Toast.LENGTH_LONG).show();
			return;
			
		} else if ("".equals(productName)) {
			errorMsg = getString(R.string.PleaseInput) + getString(R.string.space)
					+ getString(R.string.Name);
	
			Toast.makeText(getApplicationContext(), errorMsg,
					Toast.LENGTH_LONG).show();
	
			return;
		}

		// An empty barcode is replaced by the product name before it is stored or used in the
		// batch lookup.
		if ("".equals(barcode)) {
			barcode = productName;
		}
		Log.i("save flag", "" + flag);
		// Flags 1 and 2 need both purchase and sell price; the other flags need only the sell
		// price.
		if ("1".endsWith(flag) || "2".endsWith(flag)) {
			Log.i("save flag2", "" + flag);
			if ("".equals(purchasePrice)) {
				errorMsg = getString(R.string.PleaseInput) + getString(R.string.space)
						+ getString(R.string.PurchasePrice);

				Toast.makeText(getApplicationContext(), errorMsg,
						Toast.LENGTH_LONG).show();
				return;
			} else if ("".equals(sellPrice)) {
				errorMsg = getString(R.string.PleaseInput) + getString(R.string.space)
						+ getString(R.string.SellPrice);

				Toast.makeText(getApplicationContext(), errorMsg,
						Toast.LENGTH_LONG).show();
				return;

			}
		} else {

			Log.i("save flag3", "" + flag);
			if ("".equals(sellPrice)) {
				errorMsg = getString(R.string.PleaseInput) + getString(R.string.space)
						+ getString(R.string.SellPrice);

				Toast.makeText(getApplicationContext(), errorMsg,
						Toast.LENGTH_LONG).show();
				return;

			}
		}

		Log.i("save", "2223");
		// Lookups that came back empty are written as 0 in the statement.
		if ("".equals(userString)) {
			userString = "0";
		}
		if ("".equals(supplierString)) {
			supplierString = "0";
		}
		if ("".equals(sizeString)) {
			sizeString = "0";
		}
		if ("".equals(colorString)) {
			colorString = "0";
		}
		if ("".equals(sizeString)) {
			sizeString = "0";
		}

		// Besides empty and null, the text null also counts as no warehouse.
		if ("".equals(warehouseString) || warehouseString == null
				|| "null".equals(warehouseString)) {
			warehouseString = "0";
		}

		// save to sql
		if (recordId == null)// add
		{
			Log.i("save", "2224");
			Log.i("save", "22241");
			String orderNumTotal = "";
			// The order header is inserted only when no orders row has this order number. Its
			// actualpay and shouldPay are both set to this line's total and its addtime to the
			// entered date; later lines with the same number add no header.
			String orderNumSql = "select count(*) as num from orders where ordernum='"
					+ escapeLiteral(orderNum) + "' ";
			orderNumTotal = ServerIdLookup.queryFirstString(orderNumSql);
			if ("0".equals(orderNumTotal)) {
				StringBuilder sbSql = new StringBuilder();

				sbSql.append("insert into orders");
				sbSql.append("(serverid,userid,ordernum,actualpay,shouldPay,shipping,Preferential,remark,supplierid,staffid,flag,addtime)");
				sbSql.append("  values (0," + userId + ",'" + escapeLiteral(orderNum) + "','"
						+ actualPay + "','" + actualPay
						+ "','0','0',''," + supplierString + ","
						+ userString + "," + flag + ",'" + escapeLiteral(date) + "'" + ")");

				InvoicingDatabase.executeSql(sbSql.toString());

			}
			
			// 进货产品 批号自动加
			if (("1".endsWith(flag) || "2".endsWith(flag))) {
				String selectSql = "select count(*) as num from invoicing where productName='"
						+ escapeLiteral(productName)
						+ "' and barcode='"
						+ escapeLiteral(barcode)
						+ "' and batch='" + escapeLiteral(batch) + "'";

				Cursor cursor = InvoicingDatabase.queryCursor(selectSql, null);

				int num = 0;

				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					num = cursor.getInt(0);
				}
				
				while (num > 0 && batch.matches("\\d{1,9}")) {
					int batchNum = Integer.parseInt(batch);
					batchNum++;
					batch = batchNum + "";
					num = Integer.parseInt(ServerIdLookup.queryFirstString(
							"select count(*) as num from invoicing where productName=? and barcode=? and batch=?",
							new String[] { productName, barcode, batch }));
				}

				cursor.close();

			}
			Log.i("save", "2225");
			StringBuilder sbSql = new StringBuilder();

			// Flags 1, 2, 5 and 6 write to invoicing and others to sell. The values below are
			// appended in the order of the chosen column list, with buyPrice and addTime only for
			// invoicing, so any column change has to be mirrored in both places.
			if ("1".equals(flag) || "2".equals(flag) || "5".equals(flag) || "6".equals(flag)) {

				sbSql.append("insert into Invoicing(");
				sbSql.append("productType,productName,barCode,buyPrice,sellPrice,");
				sbSql.append("inNum,unit,userId,flag,remark,");
				sbSql.append("addTime,effectTime,supplierId,colorId,sizeId,WarehouseId,");
				sbSql.append(" TypeTwoId,dataFrom,specification,");
				sbSql.append(" orderNum,makedate,validdate,batch,staffid)");
			} else {
				sbSql.append("insert into sell (");
				sbSql.append("productType,productName,barCode,sellPrice,");
				sbSql.append("sellNum,unit,userId,flag,remark,");
				sbSql.append("sellTime,customerId,colorId,sizeId,WarehouseId,");
				sbSql.append(" TypeTwoId,dataFrom,remark,");
				sbSql.append(" orderNum,makedate,validdate,batch,salesid)");
			}

			sbSql.append(" values (");

			sbSql.append(typeOneId + ",");
			sbSql.append("'" + escapeLiteral(productName) + "',");
			sbSql.append("'" + escapeLiteral(barcode) + "',");

			if ("1".equals(flag) || "2".equals(flag) || "5".equals(flag) || "6".equals(flag)) {

				sbSql.append("'" + escapeLiteral(purchasePrice) + "',");
			}

			sbSql.append("'" + escapeLiteral(sellPrice) + "',");

			sbSql.append("'" + escapeLiteral(number) + "',");

			sbSql.append("'" + escapeLiteral(unit) + "',");
			sbSql.append(userId + ",");
			// Sell rows store the flag minus 2, so flag 3 is stored as 1 and flag 4 as 2; the flag
			// has to parse as an integer here.
			if (!"1".equals(flag) && !"2".equals(flag) && !"5".equals(flag) && !"6".equals(flag)) {

				sbSql.append((Integer.parseInt(flag) - 2) + ",");
			} else {
				sbSql.append(flag + ",");
			}

			sbSql.append("'" + escapeLiteral(remark) + "',");
			if ("1".equals(flag) || "2".equals(flag) || "5".equals(flag) || "6".equals(flag)) {
				sbSql.append("'" + getCurrentTimestamp() + "',");
			}
			sbSql.append("'" + escapeLiteral(date) + "',");
			sbSql.append(supplierString + ",");

			sbSql.append(colorString + ",");
			sbSql.append(sizeString + ",");

			sbSql.append(warehouseString + ",");
			sbSql.append(typeTwoId + ",");
			sbSql.append("1,");

			sbSql.append("'" + escapeLiteral(specification) + "',");

			sbSql.append("'" + escapeLiteral(orderNum) + "',");
			sbSql.append("'" + escapeLiteral(makeDate) + "',");
			sbSql.append("'" + escapeLiteral(validDate) + "',");
			sbSql.append("'" + escapeLiteral(batch) + "',");

			sbSql.append("'" + userString + "')");

			Log.i("sql", sbSql.toString());

			Log.i("save", "2226");

			// Every occurrence of the text null becomes 0, which turns unset values such as
			// typeOneId, typeTwoId or userId into 0 in the statement.
			InvoicingDatabase.executeSql(sbSql.toString().replace("null", "0"));

			Toast.makeText(getApplicationContext(), "Add success", Toast.LENGTH_LONG)
					.show();

			// RESULT_OK with an empty sql extra is set now, so finishing right away or later
			// returns it to the caller.
			Intent intent = this.getIntent();

			Bundle bundle = new Bundle();

			bundle.putString("sql", "");
			intent.putExtras(bundle);
			this.setResult(Activity.RESULT_OK, intent);

		} else { // update
			// The update rewrites every form field of the row with recordId in the table chosen by
			// the flag, and refreshes addTime for invoicing rows.
			StringBuilder sbSql = new StringBuilder();
			sbSql.append("");

			if ("1".equals(flag) || "2".equals(flag) || "5".equals(flag) || "6".equals(flag)) {

				sbSql.append("update invoicing set ");
			} else {
				sbSql.append("update sell set ");
			}

			sbSql.append("productType=" + typeOneId + ",");
			sbSql.append("productName='" + escapeLiteral(productName) + "',");
			sbSql.append("barCode='" + escapeLiteral(barcode) + "',");

			if ("1".equals(flag) || "2".equals(flag) || "5".equals(flag) || "6".equals(flag)) {

				sbSql.append("buyPrice='" + escapeLiteral(purchasePrice) + "',");
				sbSql.append("sellPrice='" + escapeLiteral(sellPrice) + "',");
				sbSql.append("inNum='" + escapeLiteral(number) + "',");

				sbSql.append("staffid='" + userString + "' , ");
			} else {

				sbSql.append("sellPrice='" + escapeLiteral(sellPrice) + "',");
				sbSql.append("sellNum='" + escapeLiteral(number) + "',");

				sbSql.append("salesid='" + userString + "' , ");
			}

			if ("1".equals(flag) || "2".equals(flag) || "5".equals(flag) || "6".equals(flag)) {
				sbSql.append("effectTime='" + escapeLiteral(date) + "',");

			} else {
				sbSql.append("sellTime='" + escapeLiteral(date) + "',");

			}

			if ("1".equals(flag) || "2".equals(flag) || "5".equals(flag) || "6".equals(flag)) {
				sbSql.append("supplierId=" + supplierString + ",");

			} else {
				sbSql.append("customerId=" + supplierString + ",");

			}

			if ("1".equals(flag) || "2".equals(flag) || "5".equals(flag) || "6".equals(flag)) {
				sbSql.append("addTime='" + getCurrentTimestamp() + "',");

			}
			sbSql.append("unit='" + escapeLiteral(unit) + "',");
			sbSql.append("userId=" + userId + ",");
			sbSql.append("remark='" + escapeLiteral(remark) + "',");
			sbSql.append("colorId=" + colorString + ",");
			sbSql.append("sizeId=" + sizeString + ",");
			sbSql.append("WarehouseId=" + warehouseString + ",");
			sbSql.append("TypeTwoId=" + typeTwoId + ",");
			sbSql.append("dataFrom=1,");

			sbSql.append("makedate='" + escapeLiteral(makeDate) + "',");
			sbSql.append("validdate='" + escapeLiteral(validDate) + "',");
			sbSql.append("batch='" + escapeLiteral(batch) + "' ");

			sbSql.append(" where id= " + recordId);
			Log.i("sql", sbSql.toString());
			InvoicingDatabase.executeSql(sbSql.toString().replace("null", "0"));
			Toast.makeText(getApplicationContext(), "Update success",
					Toast.LENGTH_LONG).show();
			Intent intent = this.getIntent();

			Bundle bundle = new Bundle();

			bundle.putString("sql", "");
			intent.putExtras(bundle);
			this.setResult(Activity.RESULT_OK, intent);
			Log.i("save", "2227");
			String shouldPay = "1".equals(flag) || "2".equals(flag) || "5".equals(flag) || "6".equals(flag) ? ServerIdLookup
					.queryFirstString("select sum(inNUm*buyPrice) as shouldpay from invoicing where orderNum='"
							+ escapeLiteral(orderNum) + "'")
					: ServerIdLookup.queryFirstString("select sum(sellNum*sellPrice) as shouldpay from sell where orderNum=?",
							new String[] { orderNum });
			InvoicingDatabase.executeSql("update orders set shouldpay="
					+ shouldPay + " , actualpay=" + shouldPay
					+ " where orderNum='" + escapeLiteral(orderNum) + "'");

		}

		// A flag below 5 (purchases and sales) gets the order success toast, while flags 5 and 6
		// finish silently. Continuing after an add clears only the name box; continuing after an
		// update clears nothing.
		if (returnAfterSave) {

			if (Integer.parseInt(flag) < 5) {
				Toast.makeText(getApplicationContext(),
						getString(R.string.AddOrderSuccess), Toast.LENGTH_LONG)
						.show();
			}
			this.finish();
		} else {
			if (recordId == null) // is add
			{
				nameInput.setText("");

				if(Integer.parseInt(flag)<5)
				{
				Toast.makeText(getApplicationContext(),
						getString(R.string.AddOrderSuccess), Toast.LENGTH_LONG)
						.show();
				}
			}

		}

	}

	/**
	 * Opens the product list in select mode; requestType ChoseProduct makes onActivityResult load
	 * the chosen product into the form.
	 */
	public void ChoseProduct(View view) {
		requestType = "ChoseProduct";
		Intent intent = new Intent();
		intent.setClass(this, ProductList.class);

		Bundle bundle = new Bundle();

		bundle.putString("mode", "select");

		intent.putExtras(bundle);
		this.startActivityForResult(intent, 1);
	}

	/**
	 * Maps the pressed add button to an option name and opens the add dialog for it; the party
	 * button picks Supplier for flags 1 and 2 and Customer otherwise. Any other view does nothing.
	 */
	public void addCategory(View view) {
		String categoryName = "";
		requestType = "addCategory";
		switch (view.getId()) {
		case R.id.addColorButton:
			Log.i("ss", "3 click");
			categoryName = "Color";
			break;
		case R.id.addSizeButton:
			Log.i("ss", "4 click");
			categoryName = "Size";
			break;
		case R.id.addSupplierButton:
			Log.i("ss", "5 click");
			if ("1".equals(flag) || "2".equals(flag)) {
				categoryName = "Supplier";
			} else {
				categoryName = "Customer";
			}
			break;
		case R.id.addUserButton:
			Log.i("ss", "5 click");
			categoryName = "User";
			break;
		case R.id.addWarehouseButton:
			Log.i("ss", "5 click");
			categoryName = "Warehouse";
			break;
		default:
			return;

		}
		showAddDialog(categoryName);

	}

	/**
	 * Prepares bulk entry of quantities per colour and size, allowed only in add mode with a flag
	 * other than 5 or 6. It resolves ids and validates like save, checking the name first here,
	 * then packs the line's fields into a map. That map goes to AddColorSize with the colour and
	 * size lists that bindSpinner stored in user_info; if either list is empty, a toast asks for
	 * colours and sizes first.
	 */
	public void addColorSize(View view) {
		if (("add".equals(mode))
				&& (!"5".equals(flag) && !"6".equals(flag))) {
		} else {
			Toast.makeText(getApplicationContext(),
					"只有在采购销售新增模式下才能试用批量添加功能",
					Toast.LENGTH_LONG).show();
			return;
		}

		// id for add data to sql

		String userString = "0";
		String supplierString = "0";
		String colorString = "0";
		String sizeString = "0";
		String warehouseString = "0";

		if (colorSpinner.getSelectedItem() != null) {
			colorString = "" + colorSpinner.getSelectedItem();

			colorString = ServerIdLookup.findProductTypeServerId(colorString,
					"color");

		}

		if (sizeSpinner.getSelectedItem() != null) {
			sizeString = "" + sizeSpinner.getSelectedItem();

			sizeString = ServerIdLookup.findProductTypeServerId(sizeString,
					"size");
		}

		// Any text in the party box, even empty, is looked up; a name with no id is created as a
		// supplier for flags 1 and 2 or a customer otherwise, then looked up again.
		if (supplierInput.getText() != null) {
			supplierString = "" + supplierInput.getText();

			supplierString = ServerIdLookup.findSupplierServerId(supplierString,
					partyType);
			if (supplierString == null || "".equals(supplierString)
					|| "0".equals(supplierString)) {

				String addtype = "customer";
				if ("1".endsWith(flag) || "2".endsWith(flag)) {
					addtype = "supplier";
				} else {
					addtype = "customer";
				}
				addParty(addtype, supplierInput.getText().toString());
				supplierString = ServerIdLookup.findSupplierServerId(
						supplierInput.getText() + "", partyType);
			}

		}
		if (warehouseSpinner.getSelectedItem() != null) {
			warehouseString = "" + warehouseSpinner.getSelectedItem();
			warehouseString = ServerIdLookup
					.findWarehouseServerId(warehouseString);
		}
		if (userSpinner.getSelectedItem() != null) {
			userString = "" + userSpinner.getSelectedItem();
			userString = ServerIdLookup.findUserServerId(userString);
		}

		String barcode = "";
		String productName = "";
		String number = "";
		String purchasePrice = "";
		String sellPrice = "";
		String date = "";
		String orderNum = "";
		String unit = "";

		String remark = "";
		String makedate = "";
		String validdate = "";
		String batch = "";

		barcode = barcodeInput.getText().toString();
		productName = nameInput.getText().toString();
		number = numberInput.getText().toString();
		purchasePrice = purchasePriceInput.getText().toString();
		sellPrice = sellPriceInput.getText().toString();
		unit = unitInput.getText().toString();
		remark = remarkInput.getText().toString();
		date = dateInput.getText().toString();
		orderNum = orderNumInput.getText().toString();

		makedate = makeDateInput.getText().toString();
		validdate = validDateInput.getText().toString();
		batch = batchInput.getText().toString();

		Log.i("warehouseid", "warehouseid=" + warehouseString);
		String errorMsg = "";
		HashMap<String, String> hashMap = null;
		
		if ("".equals(productName)) {

			errorMsg = getString(R.string.PleaseInput) + getString(R.string.space)
					+ getString(R.string.Name);

			Toast.makeText(getApplicationContext(), errorMsg,
					Toast.LENGTH_LONG).show();
			return;
		}

		if ("".equals(barcode)) {
			barcode = productName;
		}
		if ("0".equals(warehouseString) || "".equals(warehouseString)
				|| warehouseString == null) {
			errorMsg = getString(R.string.PleaseInput) + getString(R.string.space)
					+ getString(R.string.Warehouse);
			Toast.makeText(getApplicationContext(), errorMsg,
					Toast.LENGTH_LONG).show();
			return;

		} else if ("0".equals(supplierString)
				|| "".equals(supplierString) || supplierString == null) {
			errorMsg = getString(R.string.PleaseInput)
					+ getString(R.string.space)
					+ getResourceString(partyType);
			Toast.makeText(getApplicationContext(), errorMsg,
					Toast.LENGTH_LONG).show();
			return;

		} else if ("0".equals(userString) || "".equals(userString)
				|| userString == null) {

			errorMsg = getString(R.string.PleaseInput) + getString(R.string.space)
					+ getString(R.string.User);
			Toast.makeText(getApplicationContext(),errorMsg,
					Toast.LENGTH_LONG).show();
			return;

		} else if ("".equals(number)) {
			errorMsg = getString(R.string.PleaseInput) + getString(R.string.space)
					+ getString(R.string.Number);
			Toast.makeText(getApplicationContext(), errorMsg,
					Toast.LENGTH_LONG).show();
			return;
		}

		Log.i("save flag", "" + flag);
		if ("1".endsWith(flag) || "2".endsWith(flag)) {

			Log.i("save flag2", "" + flag);
			if ("".equals(purchasePrice)) {
				errorMsg = getString(R.string.PleaseInput)
						+ getString(R.string.space)
						+ getString(R.string.PurchasePrice);

				Toast.makeText(getApplicationContext(), errorMsg,
						Toast.LENGTH_LONG).show();
				return;
			} else if ("".equals(sellPrice)) {

				errorMsg = getString(R.string.PleaseInput)
						+ getString(R.string.space)
						+ getString(R.string.SellPrice);

				Toast.makeText(getApplicationContext(), errorMsg,
						Toast.LENGTH_LONG).show();
				return;
			}

		} else {

			Log.i("save flag3", "" + flag);
			if ("".equals(sellPrice)) {

				errorMsg = getString(R.string.PleaseInput)
						+ getString(R.string.space)
						+ getString(R.string.SellPrice);

				Toast.makeText(getApplicationContext(), errorMsg,
						Toast.LENGTH_LONG).show();
				return;
			}
		}

		Log.i("save", "2223");
		if ("".equals(userString)) {
			userString = "0";
		}
		if ("".equals(supplierString)) {
			supplierString = "0";
		}
		if ("".equals(sizeString)) {
			sizeString = "0";
		}
		if ("".equals(colorString)) {
			colorString = "0";
		}
		if ("".equals(sizeString)) {
			sizeString = "0";
		}

		if ("".equals(warehouseString) || warehouseString == null
				|| "null".equals(warehouseString)) {
			warehouseString = "0";
		}

		// addcolorsize
		hashMap = new HashMap<String, String>();
		hashMap.put("typeOneId", typeOneId);
		hashMap.put("typeTwoId", typeTwoId);
		hashMap.put("staffid", userString);
		hashMap.put("warehouseid", warehouseString);
		hashMap.put("makedate", makedate);
		hashMap.put("flag", this.flag);
		hashMap.put("validdate", validdate);
		hashMap.put("batch", batch);
		hashMap.put("remark", remark);

		hashMap.put("sellprice", sellPrice);
		hashMap.put("producttype", typeOneId);
		hashMap.put("typetwoid", typeTwoId);
		// serverid carries recordId as it was given to the screen.
		hashMap.put("serverid", recordId);
		hashMap.put("userid", userId);
		hashMap.put("date", date);
		hashMap.put("ordernum", orderNum);
		hashMap.put("addtime", getCurrentTimestamp());
		hashMap.put("supplierid", supplierString);
		hashMap.put("unit", unit);
		hashMap.put("number", number);
		hashMap.put("buyprice", purchasePrice);
		hashMap.put("productname", productName);
		hashMap.put("barcode", barcode);
		hashMap.put("specification", specification);

		// price is the purchase price for flags 1 and 2 and the sell price otherwise, the same
		// rule save uses for the line total.
		if ("1".endsWith(flag) || "2".endsWith(flag)) {

			hashMap.put("price", purchasePrice);
		} else {
			hashMap.put("price", sellPrice);

		}

		if (hashMap != null) {
			SharedPreferences userinfSharedPreferences = this
					.getSharedPreferences("user_info", 0);

			String sizeList = userinfSharedPreferences.getString("sizelist", "");
			String colorList = userinfSharedPreferences.getString("colorlist",
					"");

			// bindSpinner writes these lists only when its query returned rows, so an empty string
			// means no colour or no size list was ever stored.
			if (sizeList.length() > 0 && colorList.length() > 0) {
				Intent intent = new Intent();
				intent.setClass(this, AddColorSize.class);
				Bundle bundle = new Bundle();

				bundle.putString("flag", this.flag);
				bundle.putString("table", "invoicing");

				bundle.putString("colorlist", colorList);
				bundle.putString("sizelist", sizeList);
				bundle.putSerializable("hashmap", hashMap);

				intent.putExtras(bundle);
				// Request code 0; onActivityResult still branches on requestType, which this
				// method leaves as it was.
				this.startActivityForResult(intent, 0);
			} else {
				Toast.makeText(getApplicationContext(), "批量添加颜色尺码对应的数量前,请先新增颜色和尺码", Toast.LENGTH_LONG)
						.show();
			}

		}

	}

	/**
	 * Handles the four photo buttons: buttons 1 to 4 map to list positions 1 to 4 and any other
	 * view to 0. If that position has a stored name whose file exists under pictures on external
	 * storage, the viewer opens at that position with all names; otherwise the crop screen starts.
	 */
	public void addPhoto(View view) {

		int intIndex = 0;
		switch (view.getId()) {
		case R.id.ImageButton1:
			intIndex = 1;
			break;
		case R.id.ImageButton2:
			intIndex = 2;
			break;
		case R.id.ImageButton3:
			intIndex = 3;
			break;
		case R.id.ImageButton4:
			intIndex = 4;
			break;

		}

		Log.i("click", "click" + intIndex);

		ArrayList imageNameList = loadImageNames();
		String imagePathString = "/";

		// Example: with three stored names, button 2 opens position 2, while button 3 is past the
		// list and goes to launchCropPhoto.
		if (intIndex < imageNameList.size()) {
			String storageDirectory = Environment.getExternalStorageDirectory()
					.toString();
			imagePathString = storageDirectory + "/pictures/"
					+ imageNameList.get(intIndex);

			Log.i("click pathString", "pathString:" + imagePathString);
			File file = new File(imagePathString);
			if (file.exists()) {
				// The names are read a second time, which repeats the pid 0 reassignment done in
				// loadImageNames.
				ArrayList imageNames = loadImageNames();

				if (imageNames.size() > 0) {
					Intent intent = new Intent(this, ImagePlayLocalActivity.class);
					intent.putExtra("com.nostra13.example.universalimageloader.IMAGES",
							(String[]) imageNames
							.toArray(new String[imageNames.size()]));
					intent.putExtra("com.nostra13.example.universalimageloader.IMAGE_POSITION",
							intIndex);
					startActivityForResult(intent, 1);
				}
			} else {
				launchCropPhoto();
			}
		} else {
			launchCropPhoto();
		}

	}

	/**
	 * Both bar buttons save; they differ only in whether the screen closes afterwards.
	 */
	public void barButtonClick(View view) {

		switch (view.getId()) {
		case R.id.SaveReturnButton:
            returnAfterSave = true;
            save();
            break;
		case R.id.SaveContinueButton:
            returnAfterSave = false;
            save();
            break;
		}

	}

	/**
	 * Starts the scanner only when camera permission is already granted; otherwise it returns
	 * without asking. onActivityResult reads a scan from result code 1001 and the result extra.
	 */
	public void scanBarcode(View view) {

		if (ContextCompat.checkSelfPermission(PurchaseAdd.this,
				Manifest.permission.CAMERA)
				== PackageManager.PERMISSION_GRANTED) {

		}else
		{
			return;
		}
		
		requestType = "scanBarcode";
		Intent intent = new Intent();
		intent.putExtra("message", "haha");
		intent.setClass(this, SimpleScannerActivity.class);
		startActivityForResult(intent, 1000);
	}

	/**
	 * Chooses what to do from requestType, not requestCode. After a product pick with RESULT_OK,
	 * the product row fills name, barcode, prices, unit and type ids and sets the quantity to 1.
	 * For any other request type, result code 1001 is treated as a scan: the barcode box takes the
	 * result and the first product with that barcode fills the form the same way. Other result
	 * codes change nothing here.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		Log.i("onActivityResult", "requestType=" + requestType);
		if ("ChoseProduct".equals(requestType)) {
			Log.i("onActivityResult", "1");
			if (resultCode == RESULT_OK) {
				// 成功
				Bundle bundle = data.getExtras();
				Log.i("showSelectData", "showSelectData");
				if (bundle != null) {
					try {
						Log.i("showSelectData", "showSelectData2");
						String productId = "";

						StringBuilder sbId = new StringBuilder();

						productId = bundle.getString("ProductId");

						Log.i("productid", productId);

						Log.i("showSelectData", "productId=" + productId);
						// The picked id is kept even if the product query below finds no row; any
						// exception while filling is swallowed, leaving the rest of the form
						// unchanged.
						this.productId = productId;
						String sql = "select * from Product where id=?";
						String[] array = new String[1];
						int int_Index = 0;
						array[int_Index++] = productId;
						Cursor cursor = InvoicingDatabase.queryCursor(sql, array);

						Log.i("count=", "" + cursor.getCount());
						if (cursor.getCount() > 0) {
							cursor.moveToFirst();

							typeOneId = getColumnString("TypeOne", cursor);
							typeTwoId = getColumnString("TypeTwo", cursor);

							specification = getColumnString("Specification", cursor);

							barcodeInput.setText(getColumnString("Barcode", cursor));
							nameInput.setText(getColumnString("ProductName", cursor));
							numberInput.setText("1");
							purchasePriceInput.setText(getColumnString("BuyPrice",
									cursor));
							sellPriceInput.setText(getColumnString("SellPrice",
									cursor));
							unitInput.setText(getColumnString("UnitId", cursor));

						}
						cursor.close();

					} catch (Exception e) {

					}
				}
			}
		} else {
			Log.i("onActivityResult", "2");

			if (resultCode == 1001) {
				String scanResult = data.getStringExtra("result");
				// 显示扫描到的内容

				barcodeInput.setText(scanResult);
				requestType = "getDataByBarcode";
				if (scanResult != null) {

					Cursor cursor = InvoicingDatabase.queryCursor(
							"select * from Product  where barcode=? limit 1 ",
							new String[] { scanResult });
					Log.i("count=", "" + cursor.getCount());
					if (cursor.getCount() > 0) {
						cursor.moveToFirst();

						typeOneId = getColumnString("TypeOne", cursor);
						typeTwoId = getColumnString("TypeTwo", cursor);
						specification = getColumnString("Specification", cursor);

						barcodeInput.setText(getColumnString("Barcode", cursor));
						nameInput.setText(getColumnString("ProductName", cursor));
						numberInput.setText("1");
						purchasePriceInput.setText(getColumnString("BuyPrice",
								cursor));
						sellPriceInput.setText(getColumnString("SellPrice", cursor));
						unitInput.setText(getColumnString("UnitId", cursor));
						// Here productId is read from the row's Id column, after the other fields
						// are filled.
						productId = getColumnString("Id", cursor);
					}
					cursor.close();

				}

			}

		}

	}

	/**
	 * Reads the user from user_info and the launch extras flag, mode, Id, barcode and productName.
	 * It then sets the title and which rows show, fills add-mode defaults, binds every list, and
	 * for an Id loads that row into the form. requestWindowFeature has to run before
	 * setContentView, and the lists are bound before the record is loaded because selecting its
	 * values searches the bound items.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		SharedPreferences userinfoSharedPreferences = this.getSharedPreferences(
				"user_info", 0);

		userRole = userinfoSharedPreferences.getString("userrole", "0");
		userId = userinfoSharedPreferences.getString("userid", "0");

		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.purchase_add);

		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.titlebar_save_return);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			flag = extras.getString("flag");
			mode = extras.getString("mode");
			recordId = extras.getString("Id");
			this.barcode = extras.getString("barcode");
			this.productName = extras.getString("productName");

		}

		Log.i("load id", "id=" + recordId + "flag=" + flag);

		TextView titleTextView = (TextView) findViewById(R.id.title);

		// Flags 1, 2, 5 and 6 deal with suppliers; other flags deal with customers and hide the
		// purchase price row. The title joins the mode's resource string with the movement name
		// for flags 1 to 6.
		if (flag != null) {

			if ("1".endsWith(flag) || "2".endsWith(flag)||"5".endsWith(flag) || "6".endsWith(flag)) {

				partyType = "supplier";
			} else {
				partyType = "customer";

				TableRow PurchasePriceRow = (TableRow) findViewById(R.id.PurchasePriceRow);
				PurchasePriceRow.setVisibility(View.GONE);

			}
			Log.i("load", "8");
			if ("1".equals(flag)) {
				titleTextView.setText(this.getResourceString(mode) + " "
						+ getString(R.string.Purchase));
			} else if ("2".equals(flag)) {
				titleTextView.setText(this.getResourceString(mode) + " "
						+ getString(R.string.PurchaseReturns));
			} else if ("3".equals(flag)) {
				titleTextView.setText(this.getResourceString(mode) + " "
						+ getString(R.string.Sell));
			} else if ("4".equals(flag)) {
				titleTextView.setText(this.getResourceString(mode) + " "
						+ getString(R.string.SellReturns));
			}
			else if ("5".equals(flag)) {
				titleTextView.setText(this.getResourceString(mode) + " "
						+ getString(R.string.InventoryDeficient));
			}
			else if ("6".equals(flag)) {
				titleTextView.setText(this.getResourceString(mode) + " "
						+ getString(R.string.InventoryProfit));
			}
		} else {
			
			titleTextView.setText(this.getResourceString(mode));
		}
		
		Log.i("load", "9");
		optionMap = new HashMap();
		colorSpinner = (Spinner) findViewById(R.id.ColorSelect);

		sizeSpinner = (Spinner) findViewById(R.id.SizeSelect);

		supplierInput = (AutoCompleteTextView) findViewById(R.id.autoCompleteSupplier);

		userSpinner = (Spinner) findViewById(R.id.UserSelect);
		warehouseSpinner = (Spinner) findViewById(R.id.warehouseSelect);

		barcodeInput = (EditText) findViewById(R.id.BarcodeEditText);

		nameInput = (EditText) findViewById(R.id.NameEditText);

		numberInput = (EditText) findViewById(R.id.NumberEditText);

		purchasePriceInput = (EditText) findViewById(R.id.PurchasePriceEditText);

		sellPriceInput = (EditText) findViewById(R.id.SellPriceEditText);

		Log.i("load", "12");
		unitInput = (EditText) findViewById(R.id.UnitEditText);

		remarkInput = (EditText) findViewById(R.id.RemarkEditText);
		dateInput = (EditText) findViewById(R.id.DateEditText);
		orderNumInput = (EditText) findViewById(R.id.OrderNumEditText);
		makeDateInput = (EditText) findViewById(R.id.MakeDateEditText);
		validDateInput = (EditText) findViewById(R.id.ValidDateEditText);
		batchInput = (EditText) findViewById(R.id.BatchEditText);

		((TextView) findViewById(R.id.supplierText))
				.setText(getResourceString(partyType));

		Log.i("load", "13");

		dateInput.setOnTouchListener(dateTouchListener);

		makeDateInput.setOnTouchListener(makeDateTouchListener);
		validDateInput.setOnTouchListener(validDateTouchListener);

		// Outside find mode the barcode and name boxes share nameOrBarcodeTouchListener; in find
		// mode they stay plain text boxes for the search.
		if (!"find".equals(mode)) {
			barcodeInput.setOnTouchListener(nameOrBarcodeTouchListener);
			nameInput.setOnTouchListener(nameOrBarcodeTouchListener);

		}

		// Default used until a bar button sets it before a save.
		returnAfterSave = true;
		if (!"find".equals(mode)) {
			dateInput.setText(getCurrentTimestamp());
		}
		// Add mode defaults: an order number made from the current time without separators
		// (yyyyMMddHHmmss), prefixed C for flag 1 or CT for flag 2. The validity date is a fixed
		// far date, the make date is now, the batch is 1, and the delete button is hidden.
		if ("add".equals(mode)) {
			Button delButton = (Button) findViewById(R.id.deleteButton);

			String orderNumStr = getCurrentTimestamp().replace("-", "")
					.replace(" ", "").replace(":", "");

			if ("1".equals(flag)) {
				orderNumStr = "C" + orderNumStr;
			} else if ("2".equals(flag)) {
				orderNumStr = "CT" + orderNumStr;
			}
			orderNumInput.setText(orderNumStr);

			validDateInput.setText("2039-12-30");
			makeDateInput.setText(getCurrentTimestamp());
			batchInput.setText("1");

			delButton.setVisibility(View.GONE);

			specification = "";

			// When both name and barcode extras are given, the matching product fills the form; if
			// none matches, the boxes keep the passed text.
			if (this.productName != null && this.barcode != null) {

				nameInput.setText(this.productName);
				barcodeInput.setText(this.barcode);

				String productName = this.productName;
				String barcode = this.barcode;

				if (productName != null && barcode != null) {
					Cursor cursor = InvoicingDatabase.queryCursor(
							"select * from Product  where productName=? and barcode=?",
							new String[] { productName, barcode });
					Log.i("count=", "" + cursor.getCount());

					if (cursor.getCount() > 0) {
						cursor.moveToFirst();

						typeOneId = getColumnString("TypeOne", cursor);
						typeTwoId = getColumnString("TypeTwo", cursor);
						specification = getColumnString("Specification", cursor);

						barcodeInput.setText(getColumnString("Barcode", cursor));
						nameInput.setText(getColumnString("ProductName", cursor));
						numberInput.setText("1");
						purchasePriceInput.setText(getColumnString("BuyPrice",
								cursor));
						sellPriceInput.setText(getColumnString("SellPrice", cursor));
						unitInput.setText(getColumnString("UnitId", cursor));
						productId = getColumnString("Id", cursor);

					}
					cursor.close();

				}

			}

		}

		// Find mode hides the quantity and both price rows, since save builds no condition from
		// them.
		if ("find".equals(mode)) {
			Button delButton = (Button) findViewById(R.id.deleteButton);
			delButton.setVisibility(View.GONE);

			TableRow NumberRow = (TableRow) findViewById(R.id.NumberRow);
			TableRow PurchasePriceRow = (TableRow) findViewById(R.id.PurchasePriceRow);
			TableRow SellPriceRow = (TableRow) findViewById(R.id.SellPriceRow);
			NumberRow.setVisibility(View.GONE);
			PurchasePriceRow.setVisibility(View.GONE);

			SellPriceRow.setVisibility(View.GONE);
		}

		Button returnButton = (Button) findViewById(R.id.returnButton);
		returnButton.setOnClickListener(new PurchaseAddFinishClickListener(this));

		Button deleteButton = (Button) findViewById(R.id.deleteButton);
		deleteButton.setOnClickListener(new PurchaseAddDeleteClickListener(this));

		Log.i("load", "14");
		// The lists are bound here, before a loaded record selects its values in them below.
		String sql = "select id,typename  from ProductType  where belong='color'  "
				+ " order by id desc";
		bindSpinner(sql, colorSpinner);

		sql = "select id,typename  from ProductType  where belong='size'  "
				+ " order by id desc";
		bindSpinner(sql, sizeSpinner);

		// Suggestions come from the supplier table rows whose belong equals partyType.
		sql = "select id,name  from supplier  where belong='" + partyType
				+ "'   " + " order by id desc";
		bindSupplierSuggestions(sql);

		sql = "select id,warehousename  from warehouse  "
				+ " order by id desc";
		bindSpinner(sql, warehouseSpinner);

		sql = "select id,username  from user   "
				+ " order by id desc";

		bindSpinner(sql, userSpinner);

		Log.i("load", "15");

		// Editing: the row is read from Invoicing for flags 1, 2, 5 and 6 or from sell otherwise.
		// Ids are turned back into names through ServerIdLookup and the spinners are pointed at
		// those names. Any exception stops the filling silently, leaving later fields as they
		// were.
		if (recordId != null) {

			Log.i("showdata", "showdata");

			String recordSql = "select * from sell where id=";

			if ("1".equals(flag) || "2".equals(flag) || "5".equals(flag) || "6".equals(flag)) {

				recordSql = "select * from Invoicing where id=";
			}
			recordSql += recordId;

			Cursor cursor = InvoicingDatabase.queryCursor(recordSql, null);
			Log.i("count=", "" + cursor.getCount());
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				Log.i("strname=", getColumnString("productName", cursor));

				// edit
				try {

					typeOneId = getColumnString("productType", cursor);
					typeTwoId = getColumnString("TypeTwoId", cursor);
					String colorString = getColumnString("colorId", cursor);
					colorString = ServerIdLookup.getProductTypeName(colorString);
					String sizeString = getColumnString("sizeId", cursor);
					sizeString = ServerIdLookup.getProductTypeName(sizeString);

					String supplierString = "0";
					Log.i("supplierString", "supplierString=" + supplierString);

					String userString = "";

					String warehouseStrString = getColumnString("WarehouseId",
							cursor);

					// The warehouse id stored on the row is matched against serverId to recover
					// the name shown in the spinner.
					String warehouseSql = "SELECT Warehousename from Warehouse where serverId='"
							+ warehouseStrString + "'";
					warehouseStrString = ServerIdLookup.queryFirstString(warehouseSql);

					// get data
					nameInput.setText(getColumnString("productName", cursor));

					if ("1".equals(flag) || "2".equals(flag) || "5".equals(flag) || "6".equals(flag)) {

						supplierString = getColumnString("supplierId", cursor);
						supplierString = ServerIdLookup
								.getSupplierName(supplierString);
						barcodeInput.setText(getColumnString("barCode", cursor));
						numberInput.setText(getColumnString("inNum", cursor));
						purchasePriceInput.setText(getColumnString("buyPrice",
								cursor));
						sellPriceInput.setText(getColumnString("sellPrice",
								cursor));
						specification = getColumnString("Specification", cursor);
						dateInput.setText(getColumnString("effectTime", cursor));// 进货时间

						String userStringName = getColumnString("StaffId", cursor);
						userStringName = ServerIdLookup
								.getUserName(userStringName);

						// A trailing 0:00:00 time part is removed so only the date shows.
						makeDateInput.setText(getColumnString("MakeDate",
								cursor).replace(" 0:00:00", ""));
						validDateInput.setText(getColumnString("ValidDate",
								cursor).replace(" 0:00:00", ""));
						userString = userStringName;

					} else {
						supplierString = getColumnString("customerId", cursor);
						supplierString = ServerIdLookup
								.getSupplierName(supplierString);
						barcodeInput.setText(getColumnString("barcode", cursor));
						numberInput.setText(getColumnString("sellNum", cursor));
						sellPriceInput.setText(getColumnString("sellPrice",
								cursor));
						dateInput.setText(getColumnString("sellTime", cursor));
						String userStringname = getColumnString("salesId", cursor);
						userStringname = ServerIdLookup.getUserName(userStringname);

						makeDateInput.setText(getColumnString("makeDate",cursor)
								.replace(" 0:00:00", ""));
						validDateInput.setText(getColumnString("validDate",
								cursor).replace(" 0:00:00", ""));
						userString = userStringname;

					}
					unitInput.setText(getColumnString("unit", cursor));
					remarkInput.setText(getColumnString("remark", cursor));
					orderNumInput.setText(getColumnString("OrderNum", cursor));
					batchInput.setText(getColumnString("Batch", cursor));

					// productId is refreshed from the loaded name and barcode, so onResume and the
					// photo buttons find this product's images.
					productId = findProductId(nameInput.getText().toString(),
							barcodeInput.getText().toString());
					selectSpinnerValue(colorSpinner, colorString);
					selectSpinnerValue(sizeSpinner, sizeString);

					supplierInput.setText(supplierString);

					selectSpinnerValue(warehouseSpinner, warehouseStrString);

					selectSpinnerValue(userSpinner, userString);

				} catch (Exception e) {
				}

			}
			cursor.close();
		}
		
		Toast.makeText(getApplicationContext(), "按尺码旁边的按钮可以批量添加",
				Toast.LENGTH_LONG).show();
	}

	/**
	 * Only id 999 yields a dialog: a date picker that starts on today and reports to
	 * dateSetListener. Any other id returns null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		final Calendar c = Calendar.getInstance();
		Dialog dialog = null;
		switch (id) {
		case 999:
			dialog = new DatePickerDialog(this, dateSetListener,
					c.get(Calendar.YEAR), c.get(Calendar.MONTH),
					c.get(Calendar.DAY_OF_MONTH));
			return dialog;

		}
		return null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.i("i", "onDestroy");

	}

	/**
	 * Outside find mode, refreshes the five thumbnails ImageButton0 to ImageButton4 from up to
	 * five stored names on every resume. Each existing, decodable file is shown scaled to 100 by
	 * 100; a missing or undecodable file, or an unused slot, clears its button.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		Log.i("view will appear", "view will appear");

		if (!"find".equals(mode)) {
			ArrayList imageNameList = loadImageNames();

			Log.i("loadImage", "loadImage size=" + imageNameList.size());

			int intSize = imageNameList.size();
			for (int i = 0; i < 5; i++) {
				String imageIdString = "ImageButton" + i;
				// The view id is resolved by name within a fixed package name rather than through
				// R.
				ImageButton imageButton = (ImageButton) findViewById(getResources()
						.getIdentifier(imageIdString, "id", "com.welverex.invoice"));
				if (i < intSize) {
					Bitmap bitmap;
					String storageDirectory = Environment
							.getExternalStorageDirectory().toString();
					String imagePathString = storageDirectory + "/pictures/"
							+ imageNameList.get(i);

					File file = new File(imagePathString);
					if (file.exists()) {
						Log.i("file", "file exists:" + imagePathString);
						bitmap = BitmapFactory.decodeFile(imagePathString);
						if (bitmap != null) {
							Bitmap bmpThumbnail = Bitmap.createScaledBitmap(
									bitmap, 100, 100, false);
							imageButton.setImageBitmap(bmpThumbnail);

							Log.i("pathString", "pathString:"
									+ imagePathString);

						} else {
							imageButton.setImageBitmap(null);

						}
					} else {

						Log.i("file", "file not exists " + imagePathString);
						imageButton.setImageBitmap(null);
					}

				} else {
					imageButton.setImageBitmap(null);
				}
			}
		}

	}
}
