/*
 * An Android screen for adding, editing, deleting or searching one line item of a purchase or sale
 * order, stored in a local SQLite database. onCreate reads the user ids from preferences and the
 * flag, mode, record id and order number from the intent extras. It then fills the colour, size
 * and warehouse spinners from the database. A save click either returns a SQL filter fragment to
 * the caller (mode "find"), or writes an invoicing or sell row and then recomputes the order
 * header through saveOrder. Results from the product picker and the barcode scanner return through
 * onActivityResult, which uses lastAction and the result code to decide how to fill the form.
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
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.selmebex.BaseData.ProductList;
import com.welverex.Scan.SimpleScannerActivity;
import com.welverex.database.InvoicingDatabase;
import com.welverex.database.ServerIdLookup;
import com.welverex.invoice.R;
import com.welverex.net.HttpClientHolder;
import com.welverex.util.AppUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Listener objects are built with this activity, and the static helpers calculateAmount,
 * deleteRecord and saveDialogValue read its package-private fields. Those fields are therefore
 * part of the contract with the rest of the package.
 */
public class AddOrderDetail extends Activity {

	/**
	 * One HTTP client shared by every instance, taken from HttpClientHolder when the class loads.
	 */
	private static AsyncHttpClient client;

	static {
		// getInstance is called before getClient so the holder is set up before the client is
		// read.
		HttpClientHolder.getInstance();
		client = HttpClientHolder.getClient();
	}

	/**
	 * Picks the table and the title: "1" purchase, "2" purchase return, "3" sell, "4" sell return.
	 * "1" and "2" write to invoicing and the other values write to sell.
	 */
	String flag;
	/**
	 * Id of the row being edited. Null or "0" makes save insert a new row instead of updating one.
	 */
	String recordId;
	private String staffId;
	private String supplierId;
	private String userId;
	private String userRole;
	private String orderNum;
	private String addDateTime;
	/**
	 * "add", "find" or another value from the caller. "find" turns save into building a search
	 * filter, and only "add" allows the batch colour and size entry.
	 */
	private String mode;
	private String productId;
	private String productType;
	private String typeTwo;
	private String specification;
	/**
	 * Which entity the add dialog is creating, for example "Color" or "Warehouse". saveDialogValue
	 * reads it after the user confirms.
	 */
	String dialogType;
	String dateTarget;
	/**
	 * Maps a spinner id to its display text. splitOptions fills it and keeps the first text seen
	 * for an id, so reloading a spinner never replaces an existing entry.
	 */
	private HashMap spinnerValueMap;
	/**
	 * Records which child activity was started last, so onActivityResult can tell a product pick
	 * from a scan.
	 */
	private String lastAction;
	Spinner colorSpinner;
	Spinner sizeSpinner;
	Spinner warehouseSpinner;
	private EditText barcodeEdit;
	private EditText nameEdit;
	private EditText remarkEdit;
	EditText numberEdit;
	EditText dialogEditText;
	EditText purchasePriceEdit;
	private EditText sellPriceEdit;
	private EditText unitEdit;
	EditText makeDateEdit;
	EditText validDateEdit;
	private EditText batchEdit;

	/**
	 * Set by barButtonClick just before save. It decides whether save finishes the screen or
	 * clears the form for the next entry.
	 */
	private Boolean saveAndReturn;
	private float subtotal;
	/**
	 * Running money total for the order. It starts from the "totalpay" extra and grows by price
	 * times number on each insert.
	 */
	float totalPay;

	private View.OnTouchListener barcodeTouchListener =new BarcodeNameTouchListener(this);
			
	private View.OnTouchListener numberTouchListener = new NumberTouchListener(this);
	private View.OnTouchListener makeDateTouchListener = new MakeDateTouchListener(this);
			

	private View.OnTouchListener validDateTouchListener = new ValidDateTouchListener(this);
			
	private DatePickerDialog.OnDateSetListener dateSetListener = new  DatePickedListener(this);
	private android.view.View.OnTouchListener remarkTouchListener = new RemarkTouchListener(this);
			

	DialogInterface.OnClickListener deleteConfirmListener = new DeleteConfirmListener(this);

	// prefixes a single digit with "0"
	static String padZero(String value) {
		return value.length() == 1 ? "0".concat(String.valueOf(value)) : value;
	}

    /**
     * Returns "" when the cursor has no such column, so a missing product column leaves a field
     * blank instead of throwing.
     */
    private static String readColumn(final String columnName, final Cursor cursor) {
        final int columnIndex = cursor.getColumnIndex(columnName);
        if (columnIndex == -1) {
            return "";
        }
        return cursor.getString(columnIndex);
    }

	// doubles single quotes so that a value can stand inside a SQL string literal
	private static String sqlText(String value) {
		// For example O'Brien becomes O''Brien. A null stays null, so string concatenation later
		// writes the word null into the SQL.
		return value == null ? null : value.replace("'", "''");
	}

    /**
     * Recomputes the order total from every detail row with this order number, then inserts or
     * updates the header in orders. It must run after the detail row is written so the sum
     * includes it. For example, rows of 3 at 2.5 and 1 at 4 give a shouldpay of 11.5.
     */
    private void saveOrder() {
		String shouldpay;
		// Purchase flags sum inNum times buyPrice from invoicing. Sale flags sum sellNum times
		// sellPrice from sell.
		if ("1".equals(flag) || "2".equals(flag)) {
			shouldpay = ServerIdLookup
					.queryFirstString("select sum(inNUm*buyPrice) as shouldpay from invoicing where orderNum='"
							+ sqlText(orderNum) + "'");
		} else {
			shouldpay = ServerIdLookup
					.queryFirstString("select sum(sellNUm*sellPrice) as shouldpay from sell where orderNum='"
							+ sqlText(orderNum) + "'");
		}
		String SQL = "select count(*) as num from orders where ordernum='"
				+ sqlText(orderNum) + "' ";
		String count = ServerIdLookup.queryFirstString(SQL);
		boolean NewOrder = false;
		// A count of "0" means no header exists yet for this order number.
		if ("0".equals(count)) {
			NewOrder = true;
		} else {
			NewOrder = false;
		}
		String addTime = addDateTime;
		SQL = "";
		if (NewOrder) {
			// A new header gets serverid 0, actualpay equal to shouldPay, and zero shipping and
			// discount. Its addtime is the addDateTime extra, not the current time.
			SQL = "insert into orders(serverid,userid,ordernum,actualpay,shouldPay,"
					+ "shipping,Preferential,remark,supplierid,staffid,flag,addtime) "
					+ " values (" + "0,"
					+ userId
					+ ",'"
					+ sqlText(orderNum)
					+ "','"
					+ shouldpay
					+ "','"
					+ shouldpay + "','0','0','',"+supplierId+","+staffId+","+flag+",'"+sqlText(addTime)+"')";
		} else {
			// An existing header only has its total refreshed. Shipping, Preferential and remark
			// are reset and actualpay is left as it was.
			SQL = "update Orders set ShouldPay="+shouldpay+", Shipping='0', Preferential='0', remark='' where ordernum='"+sqlText(orderNum)+"'";
						
		}
		InvoicingDatabase.executeSql(SQL);
	}

	/**
	 * The query must return id in column 0 and name in column 1. The rows are packed into
	 * "ids|names", so rows (5, Red) and (3, Blue) give "5,3|Red,Blue", and splitOptions turns that
	 * into the spinner items.
	 */
	private void loadSpinner(String sql, Spinner spinner) {
		Cursor rs = InvoicingDatabase.queryCursor(sql,null);
		StringBuffer strId = new StringBuffer("");
		StringBuffer strName = new StringBuffer("");
		while (rs.moveToNext()) {
			strId.append(rs.getString(0)).append(",");
			strName.append(rs.getString(1)).append(",");
		}
		rs.close();
		// True only when at least one row with a non-empty id was read. Otherwise the spinner gets
		// the single placeholder item.
		if ((strId.indexOf(",") > 0) && (strName.indexOf(",") > 0)) {
			String str = strId.substring(0, strId.length() - 1);
			str += "|";
			str += strName.substring(0, strName.length() - 1);
			Log.i("str", str);
			// The spinner is compared by reference. The colour and size strings are kept in
			// preferences because addColorSize(View) passes them on to AddColorSize.
			if (spinner == colorSpinner) {
				SharedPreferences.Editor editor = getSharedPreferences("user_info",
						MODE_PRIVATE).edit();
				editor.putString("colorlist", str);
				editor.commit();
			} else if (spinner == sizeSpinner) {
				SharedPreferences.Editor editor = getSharedPreferences("user_info",
						MODE_PRIVATE).edit();
				editor.putString("sizelist", str);
				editor.commit();
			} 
			ArrayAdapter unitAdapter = new ArrayAdapter(this,
					android.R.layout.simple_spinner_dropdown_item,
					splitOptions(str));
			spinner.setAdapter(unitAdapter);

		} else {
			ArrayAdapter unitAdapter = new ArrayAdapter(this,
					android.R.layout.simple_spinner_dropdown_item,
					splitOptions("0|Please Add"));
			spinner.setAdapter(unitAdapter);
		}

	}

	/**
	 * Inserts a colour or size into producttype with datafrom 1, unless one with the same cleaned
	 * name and the same belong value already exists. Because the check and the insert both use
	 * sanitize, "X-L" counts as a duplicate of "XL".
	 */
	final void addColorSize(String belong, String name) {
		
		Cursor rs = InvoicingDatabase.queryCursor(
				"select count(*) as num from producttype where typename=? and belong=?",
				new String[] { sanitize(name), belong });
		int count = 0;
		if (rs.getCount() > 0) {
			rs.moveToFirst();
			count = rs.getInt(0);
		}
		if (count == 0) {
			InvoicingDatabase
					.executeSql("insert into producttype (typename,belong,datafrom) values ('"
							+ sanitize(name) + "','" + belong + "',1)");
		} else {
			Toast.makeText(getApplicationContext(),
					"NameExiste", Toast.LENGTH_LONG).show();
		}
		rs.close();
	}

	/**
	 * The time is formatted, parsed back, moved by zero days and formatted again. The result is
	 * simply the current local time in the pattern yyyy-MM-dd HH:mm:ss. If parsing fails,
	 * nowDateTime keeps the moment it was created.
	 */
	private static String currentDateTime() {
		Date nowDateTime = new Date();
		Calendar c = Calendar.getInstance();
		String strDateTime = DateFormat
				.format("yyyy-MM-dd HH:mm:ss", new Date()).toString();
		SimpleDateFormat formatDateTime = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		try {
			nowDateTime = formatDateTime.parse(strDateTime);
		} catch (Exception e) {
		}
		c.setTime(nowDateTime);
		c.add(Calendar.DAY_OF_YEAR, 0);
		String currentTime = DateFormat.format("yyyy-MM-dd HH:mm:ss",
				c.getTime()).toString();
		return currentTime;
	}

	/**
	 * Looks up a string resource by its name in AppUtils.packageName, using "add" when the name is
	 * null. An unknown name makes getIdentifier return 0, getString then throws, and the catch
	 * returns "".
	 */
	final private String getStringId(String resourceName)
	{
		if(resourceName==null)
			resourceName = "add";
		String packageName = AppUtils.packageName;
		try {
			int resId = getResources().getIdentifier(resourceName, "string", packageName);
			return getString(resId);
		} catch (Exception ex) {
			return "";
		}
	}

	/**
	 * Shows a one-field text dialog, reusing the set_server_url layout, to add the entity named by
	 * type. The dialog's text field becomes dialogEditText, which saveDialogValue reads later.
	 */
	private void showAddDialog(String type) {
		this.dialogType = type;
		LayoutInflater factory = LayoutInflater.from(this);
		View entryView = factory.inflate(R.layout.set_server_url, null);
		dialogEditText = (EditText) entryView
				.findViewById(R.id.EditTextServerURL);
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this)
				.setTitle(getString(R.string.Add) + " " + getStringId(type))
				.setView(entryView)
				.setPositiveButton(R.string.OK, new AddDialogOkListener(this));
		Dialog dialog = dialogBuilder.create();
		dialog.show();
			// The buttons only exist after show(), which is why they are fetched here. Replacing
			// the positive button's click listener takes over from the builder's
			// AddDialogOkListener and the automatic dismiss for that button.
			// AddDialogPositiveListener is handed the dialog itself.
			final AlertDialog alertDialog = (AlertDialog) dialog;
			Button okButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
			Button cancelButton = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
			okButton.setOnClickListener(new AddDialogPositiveListener(this, dialog));
			cancelButton.setOnClickListener(new AddDialogCancelListener(this, dialog));
	}

	
	// 去掉SQL 引号单引号
	static String sanitize(String strValue) {
		String strResult="";
		strResult = strValue.replace("'", "");
		strResult = strResult.replace("-", "");
		strResult = strResult.replace("&", "");
		return strResult;
	}

	/**
	 * Does nothing when no record is loaded. Both buttons share one listener, which tells Yes from
	 * No by the button index that DialogInterface passes to it.
	 */
	final void delete() {
		if (recordId != null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("Are you sure to delete?")
					.setPositiveButton("Yes", deleteConfirmListener)
					.setNegativeButton("No", deleteConfirmListener).show();
		}

	}

	/**
	 * Turns "ids|names" into the list of display texts and records each id in spinnerValueMap.
	 * Text with no "|" gives an empty list.
	 */
	private List splitOptions(String optionsText) {
		List list = new ArrayList();
		if (optionsText.indexOf("|") >= 0) {
			try {

				String[] arrText = optionsText.split("\\|");

				String[] ids = null;
				String[] values = null;
				// In find mode an id "0" with the text "select" is put first so a filter can be
				// left unset. For example "5,3|Red,Blue" gives [select, Red, Blue]. This is
				// skipped when the names already contain "select".
				if ("find".equals(mode) && arrText[1].toLowerCase().indexOf("select")<0){
					ids = ("0,"+arrText[0]).split("\\,");
					values = ("select,"+arrText[1]).split("\\,");
				}
				else {
					ids = arrText[0].split("\\,");
					values = arrText[1].split("\\,");
				}
				int i = 0;
				for (String id : ids) {
					if (!spinnerValueMap.containsKey(id)) {
						spinnerValueMap.put(id, values[i]);
					}
					list.add(values[i]);
					i++;
				}
			} catch (Exception e) {
				Log.d("json error", e.getMessage());
			}
		}
		return list;
	}

	/**
	 * Needs both number and purchase price to be non-empty. A non-numeric value makes
	 * Float.valueOf throw NumberFormatException, which is not caught here. When either field is
	 * empty, a toast asks for both.
	 */
	static void calculateAmount(AddOrderDetail detail) {
		String number = detail.numberEdit.getText().toString();
		String buyPrice = detail.purchasePriceEdit.getText().toString();
		if (!"".equals(number) && !"".equals(buyPrice)) {
			// the amount is formatted but not displayed
			String.format("%1.2f", Float.valueOf(Float.valueOf(number).floatValue()
					* Float.valueOf(buyPrice).floatValue())).replace(".00", "");
			return;
		}
		Toast.makeText(detail.getApplicationContext(),
				detail.getString(R.string.PleaseInput) + detail.getString(R.string.space)
						+ detail.getString(R.string.Number) + detail.getString(R.string.space)
						+ detail.getString(R.string.PurchasePrice), Toast.LENGTH_LONG).show();
	}

	/**
	 * Deletes the loaded row from invoicing or sell, chosen by flag. It then returns RESULT_OK
	 * with a message and an empty sql extra, and closes the screen.
	 */
	static void deleteRecord(AddOrderDetail detail) {
		if ("1".equals(detail.flag) || "2".equals(detail.flag)) {
			InvoicingDatabase.executeSql("delete from invoicing where id=" + detail.recordId);
		} else {
			InvoicingDatabase.executeSql("delete from sell where id=" + detail.recordId);
		}
		Intent intent = detail.getIntent();
		Bundle bundle = new Bundle();
		bundle.putString("message", "delete success");
		bundle.putString("sql", "");
		intent.putExtras(bundle);
		detail.setResult(Activity.RESULT_OK, intent);
		detail.finish();
	}

	/**
	 * An empty name is ignored. Color and Size go through addColorSize, Warehouse is checked and
	 * inserted here, and any other dialog type has no effect in this method.
	 */
	static void saveDialogValue(AddOrderDetail detail) {
		String name = detail.dialogEditText.getText().toString();
		if (name != null && name.length() != 0) {
			if ("Color".equals(detail.dialogType)) {
				detail.addColorSize("color", name);
				// Reloads the spinner so the new entry shows. The query orders by id descending,
				// so the newest item comes first.
				detail.loadSpinner("select id,typename  from ProductType  where belong='color'   order by id desc",
						detail.colorSpinner);
			} else if ("Size".equals(detail.dialogType)) {
				detail.addColorSize("size", name);
				detail.loadSpinner("select id,typename  from ProductType  where belong='size'   order by id desc",
						detail.sizeSpinner);
			} else if ("Warehouse".equals(detail.dialogType)) {
				// Uses the same duplicate check as addColorSize, keyed on the cleaned warehouse
				// name.
				Cursor rs = InvoicingDatabase.queryCursor(
						"select count(*) as num from warehouse where warehouseName=? ",
						new String[] { sanitize(name) });
				int count = 0;
				if (rs.getCount() > 0) {
					rs.moveToFirst();
					count = rs.getInt(0);
				}
				if (count == 0) {
					InvoicingDatabase.executeSql("insert into warehouse (warehouseName) values ('"
							+ sanitize(name) + "')");
				} else {
					Toast.makeText(detail.getApplicationContext(), "Warehouse Name Existe",
							Toast.LENGTH_LONG).show();
				}
				rs.close();
				detail.loadSpinner("select id,warehousename  from warehouse   order by id desc",
						detail.warehouseSpinner);
			}
		}
	}

	/**
	 * Handles both save buttons. In find mode it returns a filter; otherwise it validates the
	 * form, inserts or updates a detail row and refreshes the order header. After that it either
	 * finishes or clears the form for the next item.
	 */
	private void save() {
		String colorId = "0";
		String sizeId = "0";
		String warehouseId = "0";
		// Each chosen spinner text is turned into a server id. A spinner with no selection keeps
		// "0", which later means not set.
		if (colorSpinner.getSelectedItem() != null) {
			String color = colorSpinner.getSelectedItem() + "";
			colorId = ServerIdLookup.findProductTypeServerId(color, "color");
		}
		if (sizeSpinner.getSelectedItem() != null) {
			String size = sizeSpinner.getSelectedItem() + "";
			sizeId = ServerIdLookup.findProductTypeServerId(size, "size");
		}
		if (warehouseSpinner.getSelectedItem() != null) {
			String warehouse = warehouseSpinner.getSelectedItem() + "";
			warehouseId = ServerIdLookup.findWarehouseServerId(warehouse);
		}
		Log.i("supplierid", "supplierid=="+supplierId);
		String barcode = barcodeEdit.getText().toString();
		String productName = nameEdit.getText().toString();
		String number = numberEdit.getText().toString();
		String buyPrice = purchasePriceEdit.getText().toString();
		String sellPrice = sellPriceEdit.getText().toString();
		String totalpay = "" + totalPay;
		String unitId = unitEdit.getText().toString();
		String remark = remarkEdit.getText().toString();
		String date = addDateTime;
		String makeDate = makeDateEdit.getText().toString();
		String validDate = validDateEdit.getText().toString();
		String batch = batchEdit.getText().toString();
		Log.i("save", "2222");
		// Builds a fragment made only of " and ..." clauses for the caller to append to its WHERE
		// clause. For example colour id 7 and barcode ab give " and colorid='7' and barcode like
		// '%ab%'". Number and price are not used because find mode hides those rows.
		if ("find".equals(mode)) {
			Intent intent = getIntent();
			Bundle bundle = new Bundle();
			StringBuffer strSQL = new StringBuffer("");
			// productType and typeTwo are only set after a product is picked or scanned. Until
			// then they are null and skipped.
			if (!"0".equals(productType)&&productType!=null) {
				strSQL.append(" and productType='" + productType + "'");
			}
			if (!"0".equals(typeTwo)&&typeTwo!=null) {
				strSQL.append(" and typetwoId='" + typeTwo + "'");
			}
			

			if (!"0".equals(colorId)) {
				strSQL.append(" and colorid='" + colorId + "'");
			}
			if (!"0".equals(sizeId)) {
				strSQL.append(" and sizeid='" + sizeId + "'");
			}
			if (!"0".equals(warehouseId)) {
				strSQL.append(" and warehouseid='" + warehouseId + "'");
			}
			if (!"".equals(barcode)) {
				strSQL.append(" and barcode like '%" + sqlText(barcode) + "%'");
			}
			if (!"".equals(productName)) {
				strSQL.append(" and productname like '%" + sqlText(productName) + "%'");
			}
			if (!"".equals(remark)) {
				strSQL.append(" and remark like '%" + sqlText(remark) + "%' ");
			}
			if (!"".equals(orderNum)) {
				strSQL.append(" and ordernum  like '%" + sqlText(orderNum) + "%'");
			}
			if (!"".equals(makeDate)) {
				strSQL.append(" and strftime('%Y-%m-%d',makedate) like '%"
						+ sqlText(makeDate) + "%' ");
			}
			if (!"".equals(validDate)) {
				strSQL.append(" and strftime('%Y-%m-%d',validdate) like '%"
						+ sqlText(validDate) + "%' ");
			}
			if (!"".equals(batch)) {
				strSQL.append(" and Batch='" + sqlText(batch) + "'");
			}
			// supplierId is matched against supplierid for purchases and customerid for sales. The
			// date is matched against effectTime or sellTime.
			if ("1".endsWith(flag) || "2".endsWith(flag)) {
				if (!"0".equals(supplierId)) {
					strSQL.append(" and supplierid='" + sqlText(supplierId) + "'");
				}
				if (!"".equals(date)) {
					strSQL.append(" and strftime('%Y-%m-%d',effectTime)"
							+ " like '%" + sqlText(date) + "%' ");
				}
			} else {
				if (!"0".equals(supplierId)) {
					strSQL.append(" and customerid='" + sqlText(supplierId) + "'");
				}
				if (!"".equals(date)) {
					strSQL.append(" and strftime('%Y-%m-%d',sellTime)"
							+ " like '%" + sqlText(date) + "%' ");
				}
			}

			// Only the sql extra is set here. The code then skips to finish() at the end of the
			// method.
			bundle.putString("sql", strSQL.toString());
			intent.putExtras(bundle);
			setResult(Activity.RESULT_OK, intent);
		} else {
			Cursor rs;
			Log.i("save", "2220");
			Log.i("save flag",""+flag);
			Log.i("save flag", "flag=" + flag + "warehouseid=" + warehouseId + "supplierid=" + supplierId
					+ "number=" + number + "sellprice=" + sellPrice);
			// Checks run in the order warehouse, number, name and then prices. The first missing
			// value shows a toast and returns before anything is written.
			if (("0".equals(warehouseId) || "".equals(warehouseId)
					|| warehouseId == null)) {
				Toast.makeText(
						getApplicationContext(),
						(getString(R.string.PleaseInput)+getString(R.string.space) + getString(R.string.Warehouse)),
						Toast.LENGTH_LONG).show();
				return;
			} else if ("".equals(number)) {
				Toast.makeText(
						getApplicationContext(),
						(getString(R.string.PleaseInput)+getString(R.string.space) + getString(R.string.Number)),
						Toast.LENGTH_LONG).show();
				return;
			} else if ("".equals(productName)) {
				Toast.makeText(
						getApplicationContext(),
						(getString(R.string.PleaseInput)+getString(R.string.space) + getString(R.string.Name)),
						Toast.LENGTH_LONG).show();
				return;
			} else {
				// A product with no barcode is stored with its name as the barcode.
				if ("".equals(barcode)) {
					barcode = productName;
				}
			}
			Log.i("save flag",""+flag);
			// When flag is "1" or "2", both purchase and sell price are required. When flag is "3"
			// or "4", only the sell price is required.
			if ("1".endsWith(flag) || "2".endsWith(flag)) {
				Log.i("save flag2",""+flag);
				if ("".equals(buyPrice)) {
					Toast.makeText(getApplicationContext(), getString(R.string.PleaseInput)+getString(R.string.space)
							+ getString(R.string.PurchasePrice), Toast.LENGTH_LONG).show();
					return;
				} else if ("".equals(sellPrice)) {
					Toast.makeText(getApplicationContext(), getString(R.string.PleaseInput)+getString(R.string.space)
							+ getString(R.string.SellPrice), Toast.LENGTH_LONG).show();
					return;
				}
			} else {
				Log.i("save flag3",""+flag);
				if ("".equals(sellPrice)) {
					Toast.makeText(getApplicationContext(), getString(R.string.PleaseInput)+getString(R.string.space)
							+ getString(R.string.SellPrice), Toast.LENGTH_LONG).show();
					return;
				}
			}
			Log.i("save", "2223");
			// Blank ids become "0" so the numeric slots in the SQL are never empty.
			if ("".equals(staffId)) {
				staffId = "0";
			}
			if ("".equals(supplierId)) {
				supplierId = "0";
			}
			if ("".equals(sizeId)) {
				sizeId = "0";
			}
			if ("".equals(colorId)) {
				colorId = "0";
			}
			if ("".equals(sizeId)) {
				sizeId = "0";
			}
			if ("".equals(warehouseId) || warehouseId == null
					|| "null".equals(warehouseId)) {
				warehouseId = "0";
			}
			// Insert path, used when no existing row id was supplied.
			if ((recordId == null) || ("0".equals(recordId))) {
				if ("1".endsWith(flag) || "2".endsWith(flag)) {
					rs = InvoicingDatabase
							.queryCursor(
									"select count(*) as num from invoicing where productName=? and barcode=? and batch=?",
									new String[] { productName, barcode, batch });
					int count = 0;
					if (rs.getCount() > 0) {
						rs.moveToFirst();
						count = rs.getInt(0);
					}
					// When a row with the same name, barcode and batch exists and the batch is 1
					// to 9 digits, the batch number goes up until it is free. For example, if
					// batches 1 and 2 exist, batch 1 becomes 3. A non-numeric batch is kept as
					// entered.
					while (count > 0 && batch.matches("\\d{1,9}")) {
						int bt = (Integer.parseInt(batch) + 1);
						batch = "" + bt;
						count = Integer.parseInt(ServerIdLookup.queryFirstString(
								"select count(*) as num from invoicing where productName=? and barcode=? and batch=?",
								new String[] { productName, barcode, batch }));
					}
					rs.close();
				}
				Log.i("save", "2225");
				// The column list built here and the values appended below must stay in the same
				// order. Purchase rows have 24 columns including buyPrice, inNum, addTime,
				// effectTime and staffid. Sell rows have 22 columns including sellNum, sellTime,
				// customerId and salesid.
				StringBuffer sqlBuffer = new StringBuffer();
				if ("1".equals(flag) || "2".equals(flag)) {
					sqlBuffer.append("insert into Invoicing(");
				} else {
					sqlBuffer.append("insert into sell (");
				}

				if ("1".equals(flag) || "2".equals(flag)) {
					sqlBuffer.append("productType,productName,barCode,buyPrice,sellPrice,");
					sqlBuffer.append("inNum,unit,userId,flag,remark,");
				} else {
					sqlBuffer.append("productType,productName,barCode,sellPrice,");
					sqlBuffer.append("sellNum,unit,userId,flag,remark,");
				}
				if ("1".equals(flag) || "2".equals(flag)) {
					sqlBuffer.append("addTime,effectTime,supplierId,colorId,sizeId,");
				} else {
					sqlBuffer.append("sellTime,customerId,colorId,sizeId,");
				}
				sqlBuffer.append("WarehouseId,");
				sqlBuffer.append(" TypeTwoId,");
				sqlBuffer.append("dataFrom,");
				if ("1".equals(flag) || "2".equals(flag)) {
					sqlBuffer.append("specification,");
				} else {
					sqlBuffer.append("remark,");
				}
				sqlBuffer.append(" orderNum,makedate,validdate,batch,");
				if ("1".equals(flag) || "2".equals(flag)) {
					sqlBuffer.append("staffid)");
				} else {
					sqlBuffer.append("salesid)");
				}
				sqlBuffer.append(" values (");
				sqlBuffer.append(productType + ",");
				sqlBuffer.append("'" + sqlText(productName) + "',");
				sqlBuffer.append("'" + sqlText(barcode) + "',");
				if ("1".equals(flag) || "2".equals(flag)) {
					sqlBuffer.append(buyPrice + ",");
				}
				sqlBuffer.append(sellPrice + ",");
				sqlBuffer.append(number + ",");
				sqlBuffer.append("'" + sqlText(unitId) + "',");
				sqlBuffer.append(userId + ",");

				if ("1".equals(flag) || "2".equals(flag)) {
					sqlBuffer.append(flag + ",");
					// Adds this line to the running total, for example 2 at 3.5 adds 7.0.
					// parseFloat throws if either field is not a number.
					totalPay = totalPay + Float.parseFloat(buyPrice)
							* Float.parseFloat(number);
				} else {
					// Sales store flag minus 2, so "3" is written as 1 and "4" as 2. This matches
					// the purchase flags 1 and 2.
					sqlBuffer.append((Integer.parseInt(flag) - 2) + ",");
					totalPay = totalPay + Float.parseFloat(sellPrice)
							* Float.parseFloat(number);
				}
				sqlBuffer.append("'" + sqlText(remark) + "',");
				if ("1".equals(flag) || "2".equals(flag)) {
					// addTime gets the current time. effectTime, the next value, gets the
					// addDateTime extra.
					sqlBuffer.append("'" + currentDateTime() + "',");
				}
				sqlBuffer.append("'" + sqlText(date) + "',");
				sqlBuffer.append(supplierId + ",");
				sqlBuffer.append(colorId + ",");
				sqlBuffer.append(sizeId + ",");
				sqlBuffer.append(warehouseId + ",");
				sqlBuffer.append(typeTwo + ",");
				sqlBuffer.append("1,");
				sqlBuffer.append("'" + sqlText(specification) + "',");
				sqlBuffer.append("'" + sqlText(orderNum) + "',");
				sqlBuffer.append("'" + sqlText(makeDate) + "',");
				sqlBuffer.append("'" + sqlText(validDate) + "',");
				sqlBuffer.append("'" + sqlText(batch) + "',");
				sqlBuffer.append("'" + sqlText(staffId) + "')");
				Log.i("sql", sqlBuffer.toString());
				Log.i("save", "2226");
				// Any null value text in the statement is written as 0 before it runs.
				InvoicingDatabase.executeSql(sqlBuffer.toString().replace("null", "0"));
				// Runs after the insert so the header total includes the new line.
				saveOrder();
				Toast.makeText(getApplicationContext(), "Add success",
						Toast.LENGTH_LONG).show();
				Intent intent = getIntent();
				Bundle bundle = new Bundle();
				bundle.putString("sql", "");
				intent.putExtras(bundle);
				setResult(Activity.RESULT_OK, intent);
			} else {
				StringBuffer sqlBuffer = new StringBuffer();
				if ("1".equals(flag) || "2".equals(flag)) {
					sqlBuffer.append("update invoicing set ");
				} else {
					sqlBuffer.append("update sell set ");
				}
				sqlBuffer.append("productType=" + productType + ",");
				sqlBuffer.append("productName='" + sqlText(productName) + "',");
				sqlBuffer.append("barCode='" + sqlText(barcode) + "',");
				if ("1".equals(flag) || "2".equals(flag)) {
					sqlBuffer.append("buyPrice='" + sqlText(buyPrice) + "',");
				}
				sqlBuffer.append("sellPrice='" + sqlText(sellPrice) + "',");
				if ("1".equals(flag) || "2".equals(flag)) {
					sqlBuffer.append("inNum=" + number + ",");
				} else {
					sqlBuffer.append("sellNum='" + sqlText(number) + "',");
				}
				if ("1".equals(flag) || "2".equals(flag)) {
					sqlBuffer.append("staffid='" + sqlText(staffId) + "' , ");
				}else{
					sqlBuffer.append("salesid='" + sqlText(staffId) + "' , ");
				}
				if ("1".equals(flag) || "2".equals(flag)) {

					sqlBuffer.append("effectTime='" + sqlText(date) + "',");
					sqlBuffer.append("supplierId=" + supplierId + ",");
					sqlBuffer.append("addTime='" + currentDateTime() + "',");
				} else {
					sqlBuffer.append("sellTime='" + sqlText(date) + "',");
					sqlBuffer.append("customerId=" + supplierId);
					sqlBuffer.append(",");
				}
				sqlBuffer.append("unit='" + sqlText(unitId) + "',");
				sqlBuffer.append("userId=" + userId + ",");
				sqlBuffer.append("remark='" + sqlText(remark) + "',");
				sqlBuffer.append("colorId=" + colorId + ",");
				sqlBuffer.append("sizeId=" + sizeId + ",");
				sqlBuffer.append("WarehouseId=" + warehouseId + ",");
				sqlBuffer.append("TypeTwoId=" + typeTwo + ",");
				sqlBuffer.append("dataFrom=1,");
				sqlBuffer.append("makedate='" + sqlText(makeDate) + "',");
				sqlBuffer.append("validdate='" + sqlText(validDate) + "',");
				sqlBuffer.append("batch='" + sqlText(batch) + "' ");
				sqlBuffer.append(" where id= " + recordId);
				Log.i("sql", sqlBuffer.toString());
				InvoicingDatabase.executeSql(sqlBuffer.toString().replace("null", "0"));
				Toast.makeText(getApplicationContext(), "Update success",
						Toast.LENGTH_LONG).show();
				Intent intent = getIntent();
				Bundle bundle = new Bundle();
				bundle.putString("sql", "");
				intent.putExtras(bundle);
				setResult(Activity.RESULT_OK, intent);
				Log.i("save", "2227");
				// Header total is recomputed after the update, the same way as after an insert.
				saveOrder();

			}

			// Save-and-return adds totalpay to the same intent, formatted to three decimals with
			// ".000" removed. So 12.5 becomes "12.500" and 12 becomes "12". The sql extra set
			// earlier stays on the intent.
			if (saveAndReturn) {

				Toast.makeText(getApplicationContext(),
						getString(R.string.AddOrderSuccess), Toast.LENGTH_LONG)
						.show();
				Intent intent = getIntent();
				Bundle bundle = new Bundle();
				totalpay = String.format("%1.3f", totalPay);
				totalpay = totalpay.replace(".000", "");
				bundle.putString("totalpay", totalpay);
				intent.putExtras(bundle);
				setResult(Activity.RESULT_OK, intent);
			} else {
				// Save-and-continue after an insert clears only name and barcode, keeping
				// warehouse, prices and dates for the next item. After an edit it falls through
				// and finishes.
				if ((recordId == null) || ("0".equals(recordId))) {
					nameEdit.setText("");
					barcodeEdit.setText("");
					Toast.makeText(getApplicationContext(),
							getString(R.string.AddOrderSuccess), Toast.LENGTH_LONG)
							.show();
					return;
				}
			}
		}
		// Reached by find mode, by save-and-return, and by save-and-continue on an edited row.
		finish();
	}

	/**
	 * Opens the product list in select mode. lastAction tells onActivityResult to read a ProductId
	 * from the result.
	 */
	public void ChoseProduct(View view) {
		lastAction = "ChoseProduct";
		Intent intent = new Intent(this, ProductList.class);
		Bundle bundle = new Bundle();
		bundle.putString("mode", "select");
		intent.putExtras(bundle);
		startActivityForResult(intent, 1);
	}

	/**
	 * Maps the pressed button to a dialog type and opens the add dialog. A button not listed here
	 * returns without showing anything.
	 */
	public void addCategory(View view) {
		String dialogType = null;
		lastAction = "addCategory";
		switch (view.getId()) {

		case R.id.addCategoryOneButton:
			dialogType = "CategoryOne";
			Log.i("ss", "1 click");
			break;
		case R.id.addCategoryTwoButton:
			Log.i("ss", "2 click");
			dialogType = "CategoryTwo";
			break;
		case R.id.addColorButton:
			Log.i("ss", "3 click");
			dialogType = "Color";
			break;
		case R.id.addSizeButton:
			Log.i("ss", "4 click");
			dialogType = "Size";
			break;
		case R.id.addWarehouseButton:
			Log.i("ss", "5 click");
			dialogType = "Warehouse";
			break;
		case R.id.addSupplierButton:
			Log.i("ss", "5 click");
			dialogType = "Supplier";
			break;
		case R.id.addSalesButton:
			Log.i("ss", "5 click");
			dialogType = "Staff";
			break;
		default:
			return;
		}
		showAddDialog(dialogType);
	}

	/**
	 * Batch entry of quantities per colour and size, allowed only in add mode. It validates like
	 * save, but checks the name first. It then passes every form value as a serializable map to
	 * AddColorSize and does not write to the database itself.
	 */
	public void addColorSize(View view) {
		if(!"add".equals(mode)){
			Toast.makeText(
					getApplicationContext(),
					"只有在新增模式下才能试用批量添加功能",
					Toast.LENGTH_LONG).show();
			return;
		}
		String colorId = "0";
		String sizeId = "0";
		String warehouseId = "0";
		if (colorSpinner.getSelectedItem() != null) {
			String color = colorSpinner.getSelectedItem() + "";
			colorId = ServerIdLookup.findProductTypeServerId(color, "color");
		}
		if (sizeSpinner.getSelectedItem() != null) {
			String size = sizeSpinner.getSelectedItem() + "";
			sizeId = ServerIdLookup.findProductTypeServerId(size, "size");
		}
		if (warehouseSpinner.getSelectedItem() != null) {
			String warehouse = warehouseSpinner.getSelectedItem() + "";
			warehouseId = ServerIdLookup.findWarehouseServerId(warehouse);
		}
		String barcode = barcodeEdit.getText().toString();
		String productName = nameEdit.getText().toString();
		String number = numberEdit.getText().toString();
		String buyPrice = purchasePriceEdit.getText().toString();
		String sellPrice = sellPriceEdit.getText().toString();
		String unitId = unitEdit.getText().toString();
		String remark = remarkEdit.getText().toString();
		String date = addDateTime;
		String makeDate = makeDateEdit.getText().toString();
		String validDate = validDateEdit.getText().toString();
		String batch = batchEdit.getText().toString();
		HashMap<String,String> params = null;
		// With no name, params stays null and the method ends after the toast.
		if ("".equals(productName)) {
			Toast.makeText(
					getApplicationContext(),
					(getString(R.string.PleaseInput)+getString(R.string.space) + getString(R.string.Name)),
					Toast.LENGTH_LONG).show();
		} else {
			if ("".equals(barcode)) {
				barcode = productName;
			}
			if (("0".equals(warehouseId) || "".equals(warehouseId)
					|| warehouseId == null)) {
				Toast.makeText(
						getApplicationContext(),
						(getString(R.string.PleaseInput)+getString(R.string.space) + getString(R.string.Warehouse)),
						Toast.LENGTH_LONG).show();
				return;
			} else if ("".equals(number)) {
				Toast.makeText(
						getApplicationContext(),
						(getString(R.string.PleaseInput)+getString(R.string.space) + getString(R.string.Number)),
						Toast.LENGTH_LONG).show();
				return;
			}
			Log.i("save flag",""+flag);
			if ("1".endsWith(flag) || "2".endsWith(flag)) {
				Log.i("save flag2",""+flag);
				if ("".equals(buyPrice)) {
					Toast.makeText(getApplicationContext(), getString(R.string.PleaseInput)+getString(R.string.space)
							+ getString(R.string.PurchasePrice), Toast.LENGTH_LONG).show();
					return;
				} else if ("".equals(sellPrice)) {
					Toast.makeText(getApplicationContext(), getString(R.string.PleaseInput)+getString(R.string.space)
							+ getString(R.string.SellPrice), Toast.LENGTH_LONG).show();
					return;
				}
			} else {
				Log.i("save flag3",""+flag);
				if ("".equals(sellPrice)) {
					Toast.makeText(getApplicationContext(), getString(R.string.PleaseInput)+getString(R.string.space)
							+ getString(R.string.SellPrice), Toast.LENGTH_LONG).show();
					return;
				}
			}
			Log.i("save", "2223");
			if ("".equals(staffId)) {
				staffId = "0";
			}
			if ("".equals(supplierId)) {
				supplierId = "0";
			}
			if ("".equals(sizeId)) {
				sizeId = "0";
			}
			if ("".equals(colorId)) {
				colorId = "0";
			}
			if ("".equals(sizeId)) {
				sizeId = "0";
			}
			if ("".equals(warehouseId) || warehouseId == null
					|| "null".equals(warehouseId)) {
				warehouseId = "0";
			}
			
			// productType and typeTwo are each sent under two keys. "price" holds the buy price
			// for flags "1" and "2" and the sell price for other flags.
			params=new HashMap<String, String>();
			params.put("typeOneId",productType);
			params.put("typeTwoId",typeTwo);
			params.put("staffid",staffId);
			params.put("warehouseid",warehouseId);
			params.put("makedate",makeDate);
			params.put("flag",flag);
			params.put("validdate",validDate);
			params.put("batch", batch);
			params.put("remark", remark);
			params.put("sellprice", sellPrice);
			params.put("producttype",productType);
			params.put("typetwoid",typeTwo);
			params.put("serverid",recordId);
			params.put("userid",userId);
			params.put("date",date);
			params.put("ordernum", orderNum);
			params.put("addtime", currentDateTime());
			params.put("supplierid", supplierId);
			params.put("unit", unitId);
			params.put("number", number);
			params.put("buyprice", buyPrice);
			params.put("productname", productName);
			params.put("barcode", barcode);
			params.put("specification", specification);
			if ("1".endsWith(flag) || "2".endsWith(flag)) {
			params.put("price", buyPrice);
			} else {
			params.put("price", sellPrice);
			}
		}
		
		if(params!=null){
			SharedPreferences preferences = getSharedPreferences(
					"user_info", MODE_PRIVATE);
			String sizelist= preferences.getString("sizelist", "");
			String colorlist= preferences.getString("colorlist", "");
			// The lists come from preferences that loadSpinner writes whenever a colour or size
			// query returns rows. Both must be present before AddColorSize is opened.
			if(sizelist.length()>0 && colorlist.length()>0){
			
			Intent intent = new Intent();
			intent.setClass(AddOrderDetail.this, AddColorSize.class);
			Bundle bundle = new Bundle();
			bundle.putString("flag", flag);
			bundle.putString("table", "invoicing");
			bundle.putString("colorlist", colorlist);
			bundle.putString("sizelist", sizelist);
			bundle.putSerializable("hashmap", params);
			intent.putExtras(bundle);
			startActivityForResult(intent, 0);
			return;
			}else{
				Toast.makeText(
						getApplicationContext(),
						"批量添加颜色尺码对应的数量前,请先新增颜色和尺码",
						Toast.LENGTH_LONG).show();
				return;
			}
		}
		
		
	}

	/**
	 * Both buttons set saveAndReturn before calling save, which is the only way save is called in
	 * this class.
	 */
	public void barButtonClick(View view) {
		switch (view.getId()) {
		case R.id.SaveReturnButton:
			saveAndReturn = true;
			save();
			break;

		case R.id.SaveContinueButton:
			saveAndReturn = false;
			save();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if ("ChoseProduct".equals(lastAction)) {
			if (resultCode == RESULT_OK) {
				Bundle bundle = intent.getExtras();
				Log.i("showSelectData", "showSelectData");
				if (bundle != null) {
					try {
						Log.i("showSelectData", "showSelectData2");
						String id = bundle.getString("ProductId");
						Log.i("productid", id);
						Log.i("showSelectData", "productId=" + id);
						productId = id;
						
						Cursor rs = InvoicingDatabase
								.queryCursor("select * from Product where id=?", new String[]{id});
						Log.i("count=", "" + rs.getCount());
						if (rs.getCount() > 0) {
							rs.moveToFirst();
							// Copies the product's categories and specification into fields for
							// save to use. The form is filled with number and batch set to "1".
							// Any exception during the fill is swallowed.
							productType = readColumn("TypeOne", rs);
							typeTwo = readColumn("TypeTwo", rs);
							specification=readColumn("Specification", rs);
							barcodeEdit.setText(readColumn("Barcode", rs));
							nameEdit.setText(readColumn("ProductName", rs));
							numberEdit.setText("1");
							batchEdit.setText("1");
							purchasePriceEdit.setText(readColumn("BuyPrice", rs));
							sellPriceEdit.setText(readColumn("SellPrice", rs));
							purchasePriceEdit.setText(readColumn("BuyPrice", rs));
							unitEdit.setText(readColumn("UnitId", rs));

						}
						rs.close();

					} catch (Exception e) {

					}
				}
			}
		} else if (resultCode == 1001) {
			// Shows the scanned text at once, then looks up the first product with that barcode.
			// If one is found, the form is filled from it and productId is taken from its Id
			// column.
			String result = intent.getStringExtra("result");
			barcodeEdit.setText(result);
			lastAction = "getDataByBarcode";
			if (result == null)
				return;
			Cursor rs = InvoicingDatabase.queryCursor(
					"select * from Product  where barcode=? limit 1 ", new String[] { result });

			Log.i("count=", "" + rs.getCount());
			if (rs.getCount() > 0) {
				rs.moveToFirst();
				productType = readColumn("TypeOne",
						rs);
				typeTwo = readColumn("TypeTwo",
						rs);
				specification=readColumn("Specification", rs);
				barcodeEdit
						.setText(readColumn("Barcode",
								rs));
				nameEdit.setText(readColumn("ProductName",
						rs));
				numberEdit.setText("1");
				purchasePriceEdit.setText(readColumn("BuyPrice",
						rs));
				sellPriceEdit.setText(readColumn("SellPrice",
						rs));
				unitEdit.setText(readColumn("UnitId", rs));
				productId = readColumn("Id", rs);
			}
			rs.close();

		} else if (resultCode == RESULT_CANCELED) {
			Toast.makeText(AddOrderDetail.this, "Camera unavailable",
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SharedPreferences preferences = getSharedPreferences(
				"user_info", MODE_PRIVATE);
		userRole = preferences.getString("userrole", "0");
		userId = preferences.getString("userid", "0");
		staffId = preferences.getString("staffid", "0");
		totalPay = 0;
		subtotal=0;
		Log.i("adddetail", "11");
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.add_order_detail);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.titlebar_save_return);
		Bundle bundle = getIntent().getExtras();
		dialogType = "";
		lastAction = "";
		if (bundle != null) {

			flag = bundle.getString("flag");
			mode = bundle.getString("mode");
			recordId = bundle.getString("id");
			staffId = bundle.getString("staffid");
			supplierId = bundle.getString("supplierid");
			orderNum = bundle.getString("ordernum");
			addDateTime = bundle.getString("addDateTime");
			// A "totalpay" extra continues the running total of an order that is already open.
			if (bundle.getString("totalpay") != null) {
				totalPay = Float.parseFloat(bundle.getString("totalpay"));
			}
		}
		Log.i("adddetail", "12");
		TextView tv = (TextView) findViewById(R.id.title);
		// The title joins the mode's string resource with the flag's order type. A flag outside 1
		// to 4 leaves the layout's own title.
		if ("1".equals(flag)) {
			tv.setText(getStringId(mode) + " " + getString(R.string.Purchase));
		} else if ("2".equals(flag)) {
			tv.setText(getStringId(mode)+ " "
					+ getString(R.string.PurchaseReturns));
		} else if ("3".equals(flag)) {
			tv.setText(getStringId(mode) + " " + getString(R.string.Sell));
		} else if ("4".equals(flag)) {
			tv.setText(getStringId(mode) + " " + getString(R.string.SellReturns));
		}
		Log.i("adddetail", "13");
		// Must be created before the spinners are loaded below, because splitOptions writes into
		// it.
		spinnerValueMap = new HashMap();
		colorSpinner = (Spinner) findViewById(R.id.ColorSelect);
		sizeSpinner = (Spinner) findViewById(R.id.SizeSelect);
		warehouseSpinner = (Spinner) findViewById(R.id.warehouseSelect);
		barcodeEdit = (EditText) findViewById(R.id.BarcodeEditText);
		nameEdit = (EditText) findViewById(R.id.NameEditText);
		numberEdit = (EditText) findViewById(R.id.NumberEditText);
		purchasePriceEdit = (EditText) findViewById(R.id.PurchasePriceEditText);
		sellPriceEdit = (EditText) findViewById(R.id.SellPriceEditText);
		unitEdit = (EditText) findViewById(R.id.UnitEditText);
		remarkEdit = (EditText) findViewById(R.id.RemarkEditText);
		makeDateEdit = (EditText) findViewById(R.id.MakeDateEditText);
		validDateEdit = (EditText) findViewById(R.id.ValidDateEditText);
		batchEdit = (EditText) findViewById(R.id.BatchEditText);
		makeDateEdit.setOnTouchListener(makeDateTouchListener);
		validDateEdit.setOnTouchListener(validDateTouchListener);
		barcodeEdit.setOnTouchListener(barcodeTouchListener);
		// The barcode and name fields share one touch listener.
		nameEdit.setOnTouchListener(barcodeTouchListener);

		Log.i("adddetail", "14");

		// Add mode pre-fills the make date with the current time, a fixed valid date and batch 1,
		// and hides the delete button.
		if ("add".equals(mode)) {
			Button dButton = (Button) findViewById(R.id.deleteButton);
			validDateEdit.setText("2039-12-30");
			makeDateEdit.setText(currentDateTime());
			batchEdit.setText("1");
			dButton.setVisibility(View.GONE);
		}
		// Find mode hides delete, number and both price rows, since the filter does not use them.
		if ("find".equals(mode)) {
			Button dButton = (Button) findViewById(R.id.deleteButton);
			dButton.setVisibility(View.GONE);
			TableRow numberRow = (TableRow) findViewById(R.id.NumberRow);
			TableRow purchasePriceRow = (TableRow) findViewById(R.id.PurchasePriceRow);
			TableRow sellPriceRow = (TableRow) findViewById(R.id.SellPriceRow);
			numberRow.setVisibility(View.GONE);
			purchasePriceRow.setVisibility(View.GONE);
			sellPriceRow.setVisibility(View.GONE);
		}
		
		Button returnButton = (Button) findViewById(R.id.returnButton);
		returnButton.setOnClickListener(new ReturnClickListener(this));
		
		Button deleteButton = (Button) findViewById(R.id.deleteButton);
		deleteButton.setOnClickListener(new DeleteButtonListener(this));
		
		Log.i("adddetail", "15");
		// Colours, sizes and warehouses are loaded newest first. Loading colour and size also
		// refreshes the lists kept in preferences.
		loadSpinner("select id,typename  from ProductType  where belong='color'   order by id desc",
				colorSpinner);
		loadSpinner("select id,typename  from ProductType  where belong='size'   order by id desc",
				sizeSpinner);
		loadSpinner("select id,warehousename  from warehouse   order by id desc",
				warehouseSpinner);
		Log.i("adddetail", "16");
		Toast.makeText(getApplicationContext(),"按尺码旁边的按钮可以批量添加",Toast.LENGTH_LONG).show();
		return;
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		final Calendar c = Calendar.getInstance();
		switch (id) {

		case 999:
			return new DatePickerDialog(this, dateSetListener,
					c.get(Calendar.YEAR), c.get(Calendar.MONTH),
					c.get(Calendar.DATE));

		}
		return null;

	}

	/**
	 * Reads the view id and does nothing else.
	 */
	public void refreshButtonClick(View view) {
		view.getId();
	}
	
	/**
	 * Starts the scanner only if camera permission is already granted; otherwise it returns
	 * without asking. The scanner is started with request code 1000, and onActivityResult handles
	 * result code 1001.
	 */
	public void scanBarcode(View view){
		
	    int checkCallPhonePermission = ContextCompat.checkSelfPermission(this,
	            Manifest.permission.CAMERA);
	     if(checkCallPhonePermission != PackageManager.PERMISSION_GRANTED){
	         return;
	     }
	     
		lastAction="scanBarcode";
		Intent intent = new Intent();
		intent.putExtra("message","haha");
		intent.setClass(this,
		SimpleScannerActivity.class);
		
		startActivityForResult(intent, 1000);
	}
}
