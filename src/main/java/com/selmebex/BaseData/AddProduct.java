/*
 * Backs a product form that adds, edits or searches products in the local invoicing database,
 * choosing its behaviour from the mode and Id extras of the launching intent. onCreate binds the
 * views and reads the user and intent settings. onResume then rebuilds both category spinners from
 * the ProductType and ProductTypeTwo tables and, on its first run with an Id, fills the form from
 * the product row. save either returns a search fragment in "find" mode, inserts a new product
 * together with a first Invoicing row, or updates the row named by productId; each of these paths
 * sets RESULT_OK and finishes. Photos live in the Images table keyed by pid, where pid 0 marks
 * images not yet bound to a product; getImageNames, loadImages and save move those rows onto the
 * current product. productId, typeTwoValue, typeNameMap and pendingAction are shared between the
 * lifecycle methods and the child-activity callbacks.
 */
package com.selmebex.BaseData;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.welverex.ImagesLoad.CropImageActivity;
import com.welverex.ImagesLoad.ImagePlayLocalActivity;
import com.welverex.Scan.SimpleScannerActivity;
import com.welverex.database.InvoicingDatabase;
import com.welverex.database.ServerIdLookup;
import com.welverex.invoice.R;
import com.welverex.net.HttpClientHolder;
import com.welverex.util.AppUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class AddProduct extends Activity {
	private Spinner categoryOneSpinner;
	private Spinner categoryTwoSpinner;
	private EditText barcodeEdit;
	private EditText nameEdit;
	private EditText specificationEdit;
	private EditText purchasePriceEdit;
	private EditText sellPriceEdit;
	private EditText wholeSalePriceEdit;
	private EditText unitEdit;
	private EditText remarkEdit;
	private EditText parameterEdit;
	private EditText initStockEdit;
	private EditText currentStockEdit;
	private EditText minStockEdit;
	private EditText maxStockEdit;
	/**
	 * Maps category ids to display names. parseSpinnerItems fills it and keeps the first name
	 * stored for an id. onActivityResult reads it to turn a chosen product's TypeOne id back into
	 * a first-spinner label.
	 */
	private HashMap typeNameMap;
	/**
	 * Names the child activity started last. onActivityResult routes results on this value, not on
	 * the request code.
	 */
	private String pendingAction;
	/**
	 * Stays false until the first onResume finishes. After that, onResume keeps the user's spinner
	 * choices and does not reload the product.
	 */
	private boolean loaded;
	/**
	 * Null means a new product and leads save to insert; otherwise it holds the row id from the
	 * "Id" extra and is concatenated into the delete, update and image SQL.
	 */
	String productId;
	private String flag;
	/**
	 * Compared against "add" and "find"; any other value, including null, gives the edit layout.
	 * It is also used as the resource name for the title.
	 */
	private String mode;

	/**
	 * Name of the second-level category to select once the second spinner is rebuilt. loadProduct
	 * sets it from the stored serverId, and onResume sets it from the current selection.
	 */
	private String typeTwoValue;
	/**
	 * Raw TypeTwo value, taken from the loaded row or from a product picked in ProductList.
	 */
	private String typeTwoId;
	private ArrayList imageNames;
	/**
	 * One static client shared by all instances. It is fetched from HttpClientHolder after
	 * getInstance has been called in the static block.
	 */
	private static AsyncHttpClient httpClient;
	/**
	 * Both values come from the "user_info" preferences and default to "0". userId is written
	 * unquoted into the product insert.
	 */
	private String userRole;
	private String userId;

	static {
		HttpClientHolder.getInstance();
		httpClient = HttpClientHolder.getClient();
	}
	
	/**
	 * Looks up a string resource by its name at run time, falling back to the name "add" when the
	 * key is null. For example, mode "find" reads the resource named find. If nothing matches,
	 * getIdentifier gives 0, getString throws, and the catch returns "".
	 */
	private String getStringByName(String keyname) {
		String name = "add";
		if (keyname != null) {
			name = keyname;
		}
		String pkgName = AppUtils.packageName;
		int strId = 0;
		String  str = "";
		try {  
			// 获取字符串资源
			strId = getResources().getIdentifier(name, "string", pkgName);
			str = getString(strId);
		} catch (Exception ex) {
		}
		return str;
	}
	
	/**
	 * Returns "" when the cursor has no such column (index -1) instead of throwing, so a missing
	 * column leaves the field blank.
	 */
	private static String getCursorString(String columnName, Cursor cursor) {
		int index = cursor.getColumnIndex(columnName);
		if (index == -1) return "";
			
		return cursor.getString(index);
	}

	/**
	 * A single listener object serves both the Yes and No buttons, so any difference between them
	 * depends on the button value it receives.
	 */
	DialogInterface.OnClickListener deleteDialogListener = new AddProductConfirmListener(this);

	/**
	 * Only asks for confirmation; no row is removed here.
	 */
	final void delete() {
		new AlertDialog.Builder(this).setMessage("Are you sure to delete?")
				.setPositiveButton("Yes", deleteDialogListener)
				.setNegativeButton("No", deleteDialogListener).show();
	}

	/**
	 * Resets the product id and removes the images not yet bound to a product.
	 */
	final void discardPendingImages() {
		// Setting productId to "0" first makes getImageNames select the unbound pid 0 rows. Its
		// preliminary update then rewrites pid 0 to 0, which changes nothing.
		productId = "0";
		ArrayList list = getImageNames();
		for (int i = 0; i < list.size(); i++) {
			File file = new File(Environment.getExternalStorageDirectory()
					+ "/pictures/" + (String) list.get(i));
			if (file.exists()) {
				Log.i("delete file", (String) list.get(i));
				// This delete of every pid 0 row sits inside the loop, so it runs once for each
				// listed file that exists. The rows are removed only if at least one such file is
				// found.
				if (InvoicingDatabase.executeSql("delete from  Images where pid=0")) {
					Log.i("delete pictures success", "delete pictures success");
				}
				file.delete();
			}
		}
	}

	/**
	 * Removes the product row by id, then returns RESULT_OK with a "delete success" message and an
	 * empty "sql" extra on the launching intent. Images rows are left as they are.
	 */
	final void deleteRecord() {
		InvoicingDatabase.executeSql("delete from product where id=" + productId);
		Intent intent = getIntent();
		Bundle bundle = new Bundle();
		bundle.putString("message", "delete success");
		bundle.putString("sql", "");
		intent.putExtras(bundle);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	/**
	 * Fills the form from the product row whose id equals productId, passed as a bound parameter.
	 * Only the first row found is used.
	 */
	private void loadProduct() {
		String condition = "";
		Log.i("showdata", "showdata");

		condition = "id=?";
		
		StringBuilder sbFields = new StringBuilder();
		Cursor cursor = InvoicingDatabase.queryCursor("PRAGMA table_info(product)", null);
		if (cursor.moveToFirst()) {
			do {
				sbFields.append(cursor.getString(1));
			} while(cursor.moveToNext());
		}
		String sql = "select * from product where " + condition;
		cursor = InvoicingDatabase.queryCursor(sql, new String[]{productId});
		Log.i("count=", "" + cursor.getCount());
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			String strname = getCursorString("ProductName", cursor);
			Log.i("strname=", strname);
			String typeoneString = getCursorString("TypeOne", cursor);
			String typetwoString = getCursorString("TypeTwo", cursor);
			typeTwoId = typetwoString;
			
			Log.i("typeoneString=", typeoneString);
			Log.i("typetwoString=", typetwoString);

			try {
				// Category ids are turned back into names because the spinners hold names.
				// typeTwoValue is set before the second spinner is next rebuilt, so bindTypeTwo
				// can reselect it.
				typeTwoValue = ServerIdLookup.queryFirstString("SELECT typename from productTypeTwo where serverId='" + typetwoString + "' ");
				Log.i("typetwoValue=", typeTwoValue);

				String typeOneName = ServerIdLookup.getProductTypeName(typeoneString);

				selectSpinnerItemByValue(categoryOneSpinner, typeOneName);
				selectSpinnerItemByValue(categoryTwoSpinner, typeTwoValue);

				barcodeEdit.setText(getCursorString("Barcode", cursor));
				nameEdit.setText(strname);
				specificationEdit.setText(getCursorString("Specification", cursor));
				purchasePriceEdit.setText(getCursorString("BuyPrice", cursor));
				sellPriceEdit.setText(getCursorString("SellPrice", cursor));
				wholeSalePriceEdit.setText(getCursorString("WholeSalePrice", cursor));
				parameterEdit.setText(getCursorString("Parameter", cursor));
				initStockEdit.setText(getCursorString("InitStock", cursor));
				currentStockEdit.setText(getCursorString("CurrentStock", cursor));
				minStockEdit.setText(getCursorString("MinStock", cursor));
				maxStockEdit.setText(getCursorString("MaxStock", cursor));
				unitEdit.setText(getCursorString("UnitId", cursor));
				remarkEdit.setText(getCursorString("Remark", cursor));
			} catch (Exception ex) {
			}
		}
	}

	/**
	 * Scans the adapter items in order and selects the first that equals value, e.g. items [Tea,
	 * Rice] with value "Rice" selects position 1. A null, empty or "0" value, a missing adapter or
	 * no match all leave the selection unchanged, so callers can pass "0" to mean nothing to
	 * select.
	 */
	private static void selectSpinnerItemByValue(Spinner spnr, String value) {
		Log.i("SelectSpinnerItemByValue value=", String.valueOf(value));
		if (value == null || "0".equals(value) || value.length() <= 0) return;
		if (spnr == null) return;

		ArrayAdapter<String> adapter = (ArrayAdapter<String>)spnr.getAdapter();
		if (adapter == null) return;
		Log.i("adapter.getCount()", adapter.getCount() + "");
		if (adapter.getCount() > 0) {
			for (int position = 0; position < adapter.getCount(); position++) {
				if(adapter.getItem(position).equals(value)) {
					spnr.setSelection(position);
					return;
				}
			}
		}
	}

	/**
	 * 得到最后一次保存的Product的自增主键
	 * @return Product主键
	 */
	private static long getLastInsertId() {
		// Takes max(id) from product, so the result is the new row only when the most recent
		// insert has the highest id. It stays 0 when the cursor has no row.
		long count = 0;
		Cursor cursor = InvoicingDatabase.queryCursor("SELECT max(id) from product", null);
		while (cursor != null && cursor.moveToNext()) {
			count = cursor.getLong(0);
		}
		cursor.close();
		Log.i("LastInsertId", "images LastInsertId=" + String.valueOf(count));
		return count;
	}

	/**
	 * Strips every single quote and hyphen instead of escaping them, e.g. "O'Brien-2" becomes
	 * "OBrien2". Null becomes "".
	 */
	private static String escapeSql(String sql){
		if (sql == null) { return ""; }
		
		return sql.replace("'", "").replace("-", "");
	}

	/**
	 * Reads the whole form and resolves both categories to server ids. It then branches on mode
	 * and on productId, and most validation failures return early with a toast and leave the
	 * activity open.
	 */
	final void save() {
		String TypeOneId = ServerIdLookup.findProductTypeServerId("" + categoryOneSpinner.getSelectedItem(), "product");
		String TypeTwoId = "0";
		// The second category is resolved from its name and its parent's server id. If that lookup
		// returns null, rows with no serverid get their own id copied into it, and the same query
		// runs once more.
		if (categoryTwoSpinner.getSelectedItem() != null) {
			Log.i("typeTwoSpinner.getSelectedItem()", "" + categoryTwoSpinner.getSelectedItem());
			String typeTwoName = "" + categoryTwoSpinner.getSelectedItem();
			String typeTwoSql = "SELECT serverId from productTypeTwo where typename='" + typeTwoName.replace("'", "''") + "' and pid='" + TypeOneId + "'";
			TypeTwoId = ServerIdLookup.queryFirstString(typeTwoSql);
			if (TypeTwoId == null) {
				SQLiteDatabase db = InvoicingDatabase.openDatabase();
				db.execSQL("update productTypeTwo set serverid=id where serverid is null");
				db.close();
				TypeTwoId = ServerIdLookup.queryFirstString(typeTwoSql);
			}
		}
		Log.i("save TypeTwo", String.valueOf(TypeTwoId));

		// A server id with a hyphen after its first character keeps only the second segment, e.g.
		// "3-17" becomes "17". A leading hyphen does not split.
		if (TypeTwoId.indexOf("-") > 0) {
			TypeTwoId = TypeTwoId.split("-")[1];
		}

		Log.i("TypeTwo", String.valueOf(TypeTwoId));
		String barcode = barcodeEdit.getText().toString();
		String name = nameEdit.getText().toString();
		String specification = specificationEdit.getText().toString();
		String purchasePrice = purchasePriceEdit.getText().toString();
		String sellPrice = sellPriceEdit.getText().toString();
		String wholeSalePrice = wholeSalePriceEdit.getText().toString();
		String unit = unitEdit.getText().toString();
		String remark = remarkEdit.getText().toString();
		String parameter = parameterEdit.getText().toString();
		String initStock = initStockEdit.getText().toString();
		String currentStock = currentStockEdit.getText().toString();
		String minStock = minStockEdit.getText().toString();
		String maxStock = maxStockEdit.getText().toString();

		// Blank optional numbers become "0", so these five fields are non-empty from here on.
		if ("".equals(wholeSalePrice)) wholeSalePrice = "0";
		if ("".equals(initStock)) initStock = "0";
		if ("".equals(currentStock)) currentStock = "0";
		if ("".equals(minStock)) minStock = "0";
		if ("".equals(maxStock)) maxStock = "0";

		// Search mode returns a WHERE fragment instead of writing anything. Each clause begins
		// with " and " and is added only for a non-empty, non-"0" input, with values quoted by
		// sqlEscapeString. For example, name "tea" gives " and productname like '%tea%'", and an
		// empty form gives "".
		if ("find".equals(mode)) {
			Intent intent = this.getIntent();
			StringBuilder sb = new StringBuilder("");
			if (!"0".equals(TypeOneId) && TypeOneId != null) {
				sb.append(" and typeone=" + DatabaseUtils.sqlEscapeString(TypeOneId));
			}
			if (!"0".equals(TypeTwoId) && TypeTwoId != null) {
				sb.append(" and typetwo=" + DatabaseUtils.sqlEscapeString(TypeTwoId));
			}
			if (!"".equals(barcode)) {
				sb.append(" and barcode like " + DatabaseUtils.sqlEscapeString("%" + barcode + "%"));
			}
			if (!"".equals(name)) {
				sb.append(" and productname like " + DatabaseUtils.sqlEscapeString("%" + name + "%"));
			}
			if (!"".equals(parameter)) {
				sb.append(" and parameter like " + DatabaseUtils.sqlEscapeString("%" + parameter + "%"));
			}
			if (!"".equals(unit)) {
				sb.append(" and unit=" + DatabaseUtils.sqlEscapeString(unit));
			}
			if (!"".equals(remark)) {
				sb.append(" and remark like " + DatabaseUtils.sqlEscapeString("%" + remark + "%"));
			}
			Bundle bundle = new Bundle();
			bundle.putString("sql", sb.toString());
			intent.putExtras(bundle);
			setResult(Activity.RESULT_OK, intent);
			finish();			
			return;
		}

		// Adding or editing needs a first-level category that resolves to a server id.
		if ("0".equals(TypeOneId) || "".equals(TypeOneId)) {
			Toast.makeText(getApplicationContext(), 
					getString(R.string.PleaseInput)+getString(R.string.space)+
					getString(R.string.CategoryOne), 
					Toast.LENGTH_LONG).show();
			return;
		}

		// The purchase price, sell price and name checks run only when a second-level category
		// resolved.
		if ("0".equals(TypeTwoId) || "".equals(TypeTwoId)) {
			TypeTwoId = "0";
		} else {
			if ("".equals(purchasePrice)) {
				Toast.makeText(getApplicationContext(), 
						getString(R.string.PleaseInput)+getString(R.string.space)+
						getString(R.string.PurchasePrice), 
						Toast.LENGTH_LONG).show();
				return;
			}
			if ("".equals(sellPrice)) {
				Toast.makeText(getApplicationContext(), 
						getString(R.string.PleaseInput)+getString(R.string.space)+
						getString(R.string.SellPrice), 
						Toast.LENGTH_LONG).show();
				return;
			}

			if ("".equals(name)) {
				Toast.makeText(getApplicationContext(), 
						getString(R.string.PleaseInput)+getString(R.string.space)+
						getString(R.string.Name), 
						Toast.LENGTH_LONG).show();
				return;
			}
			if ("".equals(barcode)) {
				// An empty barcode takes the product name, which also makes the duplicate check
				// below compare the name twice.
				barcode = name;
			}else{
				if ("".equals(wholeSalePrice)) {
					Toast.makeText(getApplicationContext(), 
							getString(R.string.PleaseInput)+getString(R.string.space)+
							getString(R.string.WholeSalePrice), 
							Toast.LENGTH_LONG).show();
					return;
				}
				if ("".equals(initStock)) {
					Toast.makeText(getApplicationContext(), 
							getString(R.string.PleaseInput)+getString(R.string.space)+
							getString(R.string.InitialStock), 
							Toast.LENGTH_LONG).show();
					return;
				}
				if ("".equals(currentStock)) {
					Toast.makeText(getApplicationContext(), 
							getString(R.string.PleaseInput)+getString(R.string.space)+
							getString(R.string.CurrentStock), 
							Toast.LENGTH_LONG).show();
					return;
				}
				if ("".equals(maxStock)) {
					Toast.makeText(getApplicationContext(), 
							getString(R.string.PleaseInput)+getString(R.string.space)+
							getString(R.string.MaxStock), 
							Toast.LENGTH_LONG).show();
					return;
				}
				if ("".equals(minStock)) {
					Toast.makeText(getApplicationContext(), 
							getString(R.string.PleaseInput)+getString(R.string.space)+
							getString(R.string.MinStock), 
							Toast.LENGTH_LONG).show();
					return;
				}
			}
		}
		// Null productId means a new row. Any other value updates that id.
		if (productId == null) {
			int recordnum = 0;
			// A product counts as a duplicate only when both name and barcode match exactly.
			Cursor cursor = InvoicingDatabase.queryCursor(
					"select count(*) as num from Product where productName=? and barcode=?",
					new String[]{name, barcode});
			if(cursor.getCount()>0){
				cursor.moveToFirst();
				recordnum = cursor.getInt(0);
			}
			if (recordnum == 0){//没有重复的，可以添加新的
				StringBuilder sbSql = new StringBuilder();

				// The 23 columns here and the 23 values appended below must stay in the same
				// order.
				sbSql.append("insert into product(");
				sbSql.append("ProductId,TypeOne,TypeTwo,TypeThree,");
				sbSql.append("ProductName,Barcode,Specification,parameter,");
				sbSql.append("BuyPrice,SellPrice,WholeSalePrice,");
				sbSql.append("UnitId,CurrentStock,InitStock,MinStock,MaxStock,");
				sbSql.append("Remark,Flag,AddEditDel,AddTime,dataFrom,userid,warehouseid)");
				sbSql.append(" values (");

				// ProductId starts as 0 and is set to the row's own id once the insert is done.
				sbSql.append("0,");
				// Both category ids are written unquoted.
				sbSql.append(TypeOneId + ",");
				sbSql.append(TypeTwoId + ",");
				sbSql.append("0,");
				
				sbSql.append("'" + escapeSql(name) + "',");
				sbSql.append("'" + escapeSql(barcode) + "',");
				sbSql.append("'" + escapeSql(specification) + "',");
				sbSql.append("'" + escapeSql(parameter) + "',");

				sbSql.append("'" + escapeSql(purchasePrice) + "',");
				sbSql.append("'" + escapeSql(sellPrice) + "',");
				sbSql.append("'" + escapeSql(wholeSalePrice) + "',");

				sbSql.append("'" + escapeSql(unit) + "',");
				sbSql.append("'" + escapeSql(currentStock) + "',");
				sbSql.append("'" + escapeSql(initStock) + "',");
				sbSql.append("'" + escapeSql(minStock) + "',");
				sbSql.append("'" + escapeSql(maxStock) + "',");
				sbSql.append("'" + escapeSql(remark) + "',");

				sbSql.append("1,");//flag
				sbSql.append("1,");//addeditdel

				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				Date date = new Date();
				String addTimeDate = dateFormat.format(date);

				sbSql.append("'" + addTimeDate + "',1,");
				sbSql.append(userId+",");//userid
				sbSql.append(String.valueOf(0));
				sbSql.append(")");

				Log.i("sql", sbSql.toString());

				InvoicingDatabase.executeSql(sbSql.toString());
				
				// After the insert, images still marked pid 0 are moved onto the new product id,
				// and ProductId is set to id for any row where it is null or 0.
				long LastInsertId = getLastInsertId();
				InvoicingDatabase.executeSql("update Images set pid=" + LastInsertId + " where pid=0");
				InvoicingDatabase.executeSql("update product set ProductId=id where ProductId is null or ProductId=0");
				
				Toast.makeText(getApplicationContext(), "Add success", Toast.LENGTH_LONG).show();
				
				// Seeds one Invoicing row carrying initStock as inNum, but only if none exists yet
				// for this name and barcode.
				String sql = "select count(*) as number from invoicing  where productname='" + escapeSql(name) + "' and barcode='" + escapeSql(barcode) + "' ";
				String recordnumber=InvoicingDatabase.queryFirstValue(sql);
				
				if ("0".equals(recordnumber)){
					StringBuilder sbSql2 = new StringBuilder();
					// Builds the order number from the current date-time with its hyphens, spaces
					// and colons removed.
					String receiptNumber = AppUtils.getCurrentDateTime().replace("-","").replace(" ", "").replace(":","");
					// As with the product insert, the 24 columns and the values below must line up
					// one to one.
					sbSql2.append("insert into Invoicing(");
					sbSql2.append("productType,productName,barCode,buyPrice,sellPrice,");		
					sbSql2.append("inNum,unit,userId,flag,remark,");
					sbSql2.append("addTime,effectTime,supplierId,colorId,sizeId,WarehouseId,");
					sbSql2.append(" TypeTwoId,dataFrom,specification,");					
					sbSql2.append(" orderNum,makedate,validdate,batch,staffid)");
					sbSql2.append(" values (");
					sbSql2.append("'" + escapeSql(TypeOneId) + "',");
					sbSql2.append("'" + escapeSql(name) + "',");
					sbSql2.append("'" + escapeSql(barcode) + "',");
					sbSql2.append("'" + escapeSql(purchasePrice) + "',");
					sbSql2.append("'" + escapeSql(sellPrice) + "',");
					sbSql2.append("'" + escapeSql(initStock) + "',");
					sbSql2.append("'" + escapeSql(unit) + "',");
					sbSql2.append("'" + escapeSql(userId) + "',");
					sbSql2.append("'" + escapeSql("6") + "',");
					sbSql2.append("'" + escapeSql("") + "',");
									
					// Reuses the same Date object, so addTime and effectTime match the product's
					// AddTime.
					String addTimeDate2 = dateFormat.format(date);
					sbSql2.append("'" + addTimeDate2 + "',");
					sbSql2.append("'" + addTimeDate2 + "',");
					sbSql2.append("'" + escapeSql("0") + "',");
					sbSql2.append("'" + escapeSql("0") + "',");			
					sbSql2.append("'" + escapeSql("0") + "',");	
					sbSql2.append("'" + escapeSql("0") + "',");
					sbSql2.append("'" + escapeSql(TypeTwoId) + "',");
					sbSql2.append("'" + escapeSql("1") + "',");
					sbSql2.append("'" + escapeSql(specification) + "',");
					sbSql2.append("'" + receiptNumber + "',");
					sbSql2.append("'" + AppUtils.getCurrentDateTime() + "',");
					sbSql2.append("'2029-12-12 12:12:12',");					
					sbSql2.append("'1',");					
					sbSql2.append("'0'");					
					sbSql2.append(" )");
					Log.i("sql", "sqlll=" + sbSql2);
					InvoicingDatabase.executeSql(sbSql2.toString());
				}
				
				Intent intent = this.getIntent();
				Bundle bundle = new Bundle();
				bundle.putString("sql", "");
				intent.putExtras(bundle);
				setResult(Activity.RESULT_OK, intent);
				finish();
			}else{
				// On a duplicate the activity stays open with the form unchanged.
				Toast.makeText(getApplicationContext(), "Name and barcode Existe", Toast.LENGTH_LONG).show();
			}
		}else{
			// Overwrites every editable column and resets TypeThree and warehouseid to 0.
			// ProductId, the Images rows and duplicate checks are not touched here.
			StringBuilder sbSql = new StringBuilder();
			sbSql.append("update Product set ");
			
			sbSql.append("TypeOne=" + escapeSql(TypeOneId) + ",");
			sbSql.append("TypeTwo=" + escapeSql(TypeTwoId) + ",");
			sbSql.append("TypeThree=0,");
			sbSql.append("parameter='" + escapeSql(parameter) + "',");
			sbSql.append("ProductName='" + escapeSql(name) + "',");
			sbSql.append("Barcode='" + escapeSql(barcode) + "',");
			sbSql.append("Specification='" + escapeSql(specification) + "',");

			sbSql.append("BuyPrice='" + escapeSql(purchasePrice) + "',");
			sbSql.append("SellPrice='" + escapeSql(sellPrice) + "',");
			sbSql.append("WholeSalePrice='" + escapeSql(wholeSalePrice) + "',");

			sbSql.append("UnitId='" + escapeSql(unit) + "',");
			sbSql.append("CurrentStock='" + escapeSql(currentStock) + "',");
			sbSql.append("InitStock='" + escapeSql(initStock) + "',");
			sbSql.append("MinStock='" + escapeSql(minStock) + "',");
			sbSql.append("MaxStock='" + escapeSql(maxStock) + "',");

			sbSql.append("Remark='" + escapeSql(remark) + "',");
			sbSql.append("warehouseid=" + escapeSql("0"));

			sbSql.append("  where Id=" + productId);
			Log.i("sql", sbSql.toString());
			InvoicingDatabase.executeSql(sbSql.toString());
			Toast.makeText(getApplicationContext(), "Update success", Toast.LENGTH_LONG).show();

			Intent intent = this.getIntent();
			Bundle bundle = new Bundle();
			bundle.putString("sql", "");
			intent.putExtras(bundle);
			setResult(Activity.RESULT_OK, intent);
			finish();
		}
	}

	/**
	 * Rebuilds the second spinner from the ProductTypeTwo rows whose pid equals the serverid of
	 * the selected first-level name, newest id first.
	 */
	final void bindTypeTwo() {
		Log.i("bindTypeTwo", categoryOneSpinner.getSelectedItem().toString());
		if (categoryOneSpinner.getSelectedItem() == null) {
			return;
		}
		String TypeOne = "" + categoryOneSpinner.getSelectedItem();
		Log.i("TypeOne", TypeOne);
		
		StringBuilder sbKeys = new StringBuilder();
		StringBuilder sbValues = new StringBuilder();
		
		Cursor cursor = InvoicingDatabase.queryCursor("select id,typename  from ProductTypeTwo  where pid=(select serverid from producttype where typename=?)   order by id desc ", new String[]{TypeOne});
		while (cursor.moveToNext()) {
			sbKeys.append( cursor.getString(0));
			sbKeys.append(",");
			sbValues.append(cursor.getString(1));
			sbValues.append(",");
		}
		cursor.close();
		// Both buffers end in a comma for each row, so a comma past position 0 means at least one
		// row was read.
		if (sbKeys.indexOf(",") > 0 && sbValues.indexOf(",") > 0) {
			// Drops the trailing commas and joins the two lists into the id|name form. For
			// example, ids 5,4 and names A,B give "5,4|A,B".
			String strTypeTwo = sbKeys.substring(0,sbKeys.length()-1) + "|" 
			+ sbValues.substring(0,sbValues.length()-1);
			Log.i("strTypeTwo", strTypeTwo);
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_dropdown_item, this.parseSpinnerItems(strTypeTwo));
			this.categoryTwoSpinner.setAdapter(adapter);
			
			if (typeTwoValue != null) {
				Log.i("select by typeTwoValue", typeTwoValue);		
				selectSpinnerItemByValue(this.categoryTwoSpinner, typeTwoValue);
			}
		} else {
			// With no rows the spinner is cleared, so getSelectedItem returns null and save falls
			// back to TypeTwo "0".
			this.categoryTwoSpinner.setAdapter(null);
		}
	}

	/**
	 * Splits the input on ':' but uses only the first segment. Each call sets a fresh adapter on
	 * the first spinner and attaches a new selection listener.
	 */
	private void bindTypeOne(String TypeAll) {
		String[] s = TypeAll.split("\\:");
		int sl = s.length;
		for (int i = 0; i < sl; i++) {
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(
					this,
					android.R.layout.simple_spinner_dropdown_item, this.parseSpinnerItems(s[i]));
			if (i == 0) {// TypeOne
				this.categoryOneSpinner.setAdapter(adapter);
				this.categoryOneSpinner
						.setOnItemSelectedListener(new AddProductSpinnerListener(
								this));
			}
		}
	}

	/**
	 * Turns "ids|names", two comma lists of equal length, into the list of names. Input without
	 * '|' gives an empty list. A parse error is logged, and any names already added are kept.
	 * Names therefore cannot contain ',' or '|'. Both spinners feed typeNameMap, so an id seen
	 * earlier from either table keeps its first name.
	 */
	private List parseSpinnerItems(String s) {
		List<String> items = new ArrayList<String>();
		if (s.indexOf("|") >= 0) {
			try {
				String[] ss = s.split("\\|");
				String[] ids = ss[0].split("\\,");
				String[] names = ss[1].split("\\,");
				int nl = ids.length;
				for (int j = 0; j < nl; j++) {
					if (!typeNameMap.containsKey(ids[j])) {
						typeNameMap.put(ids[j], names[j]);
					}
					items.add(names[j]);
				}
			} catch (Exception ex) {
				Log.d("json error", ex.getMessage());
			}
		}
		return items;
	}

    /**
     * Fills the five buttons named ImageButton0 to ImageButton4, looked up by resource name.
     * Button i shows image i scaled to 100x100, ignoring aspect ratio, or is cleared. Images past
     * the fifth are not shown.
     */
    private void loadImages() {
    		imageNames = getImageNames();
    		Log.i("loadImage", "loadImage size=" + imageNames.size());
			final String packageName = AppUtils.packageName;
			ImageButton ib;
			int size = imageNames.size();
			for (int i = 0; i < 5; i++) {
				String id = "ImageButton" + i;
				ib = (ImageButton) findViewById(this.getResources().getIdentifier(id, "id", packageName));
				if (i < size) {
					String pathString = Environment.getExternalStorageDirectory()
							+ "/pictures/" + imageNames.get(i);
					File file = new File(pathString);
					
					if (file.exists()) {
						Log.i("file", "file exists:" + pathString);
						Bitmap par = BitmapFactory.decodeFile(pathString);
						if (par != null) {
							Bitmap bm = Bitmap.createScaledBitmap(par, 100, 100, false);
							ib.setImageBitmap(bm);
							Log.i("pathString", "pathString:" + pathString);
						}else{
							ib.setImageBitmap(null);
						}
					}else{
						Log.i("file", "file not exists " + pathString);
						ib.setImageBitmap(null);
					}
				}else{
					ib.setImageBitmap(null);
				}
		}
	}

	/**
	 * Before listing, it rebinds every pid 0 image to the current productId. It then returns the
	 * image names for that pid in query order. With productId null it works on pid 0, and the
	 * update changes nothing.
	 */
	final ArrayList getImageNames() {
		ArrayList<String> list = new ArrayList();
		String pidString = "0";
		if (this.productId != null) {
			pidString = this.productId;
		}
		Log.i("pidString", pidString);
		String sql = "update Images set pid=" + pidString + " where pid=0";
		InvoicingDatabase.executeSql(sql);
		sql = "select imageName  from Images where pid=" + pidString;
		Cursor cursor = InvoicingDatabase.queryCursor(sql, null);
		String pathString = "";
		while (cursor.moveToNext()) {
			pathString = cursor.getString(0);
			list.add(pathString);
		}
		cursor.close();
		return list;
	}

	/**
	 * Opens the crop/capture screen with request code 1, passing "0" as the product id for a new
	 * product. Setting pendingAction keeps onActivityResult out of its product-picker branch.
	 */
	private void startPhotoCapture() {
		Log.i("getPhoto", "getPhoto");
		pendingAction = "getphoto";
		Intent intent = new Intent();
		intent.setClass(this, CropImageActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("mode", "photo");
		bundle.putString("productid", productId == null ? "0" : productId);
		intent.putExtras(bundle);
		startActivityForResult(intent, 1);
	}

	public void addPhoto(View v) {
		// Buttons 1 to 4 map to the same list index. Any other view, including ImageButton0, uses
		// index 0. For example, with two images stored, tapping ImageButton3 gives index 3, which
		// is past the list, so capture starts.
		int pos = 0;
		switch (v.getId()) {
		case R.id.ImageButton1:
			pos = 1;
			break;
		case R.id.ImageButton2:
			pos = 2;
			break;
		case R.id.ImageButton3:
			pos = 3;
			break;
		case R.id.ImageButton4:
			pos = 4;
			break;
		}
		Log.i("click", "click" + pos);
		ArrayList imageNames = getImageNames();
		String pathString;

		if (pos < imageNames.size()) {
			pathString = Environment.getExternalStorageDirectory()
					+ "/pictures/" + imageNames.get(pos);
			Log.i("click pathString", "pathString:" + pathString);
			File file = new File(pathString);
			// An existing file opens the viewer at that index with the full name list. A missing
			// file starts a new capture instead.
			if (file.exists()) {
				// view pictures
				Intent intent = new Intent(this, ImagePlayLocalActivity.class);
				ArrayList imageLists = getImageNames();
				if (imageLists.size() > 0) {
					intent.putExtra(
							"com.nostra13.example.universalimageloader.IMAGES",
							(String[]) imageLists
									.toArray(new String[imageLists.size()]));
					intent.putExtra(
							"com.nostra13.example.universalimageloader.IMAGE_POSITION",
							pos);
					this.startActivityForResult(intent, 1);
				}
			} else {
				startPhotoCapture();
			}
		} else {
			startPhotoCapture();
		}
	}

	/**
	 * The picked product comes back in onActivityResult's ChoseProduct branch.
	 */
	public void ChoseProduct(View v) {
			pendingAction = "ChoseProduct";
			Intent intent = new Intent(this, ProductList.class);
			startActivityForResult(intent, 1);
	}

	
	/**
	 * Opens one of the two category editors with request code 0. The spinners pick up new
	 * categories in onResume, which runs again when the editor closes.
	 */
	public void addCategory(View v) {
			Intent intent = new Intent();
			pendingAction = "addCategory";
			switch (v.getId()) {
			case R.id.addCategoryOneButton:
				Log.i("ss", "1 click");
				intent.setClass(this, ProductType.class);
				startActivityForResult(intent, 0);
				break;
			case R.id.addCategoryTwoButton:
				Log.i("ss", "2 click");
				intent.setClass(this, ProductTypeTwo.class);
				startActivityForResult(intent, 0);
				break;
			}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Android calls this before onResume. The spinner choice made here therefore survives,
		// because onResume reselects the current item once loaded is true. An unknown TypeOne id
		// becomes "0", which leaves the selection alone.
		if ("ChoseProduct".equals(pendingAction)) {
			if(resultCode==RESULT_OK){
				Bundle extras = data.getExtras();
				try {
					String typeString = (String) typeNameMap.get(extras.getString("TypeOne"));
					selectSpinnerItemByValue(this.categoryOneSpinner, typeString == null ? "0" : typeString);

					typeTwoId = extras.getString("TypeTwo");
					barcodeEdit.setText(extras.getString("barcode"));
					nameEdit.setText(extras.getString("productName"));
					// The picked product's price fills the sell price field.
					sellPriceEdit.setText(extras.getString("price"));
					unitEdit.setText(extras.getString("unit"));
				} catch (Exception ex) {
				}
			}
		}else{
			// Result code 1001 carries the scanned text in the "result" extra.
			if(resultCode == 1001)
			{
				barcodeEdit.setText(data.getStringExtra("result"));
				pendingAction = "getDataByBarcode";
			}
		}
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);

			SharedPreferences share = getSharedPreferences("user_info",Context.MODE_PRIVATE);
			userRole = share.getString("userrole", "0");
			userId = share.getString("userid", "0");

				// The custom title feature has to be requested before setContentView.
				requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
				setContentView(R.layout.add_product);
				getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
						R.layout.titlebar_add_edit);
				// Without extras, productId stays null and save inserts a new row.
				Bundle bundle = getIntent().getExtras();
				if (bundle != null) {
					flag = bundle.getString("flag");
					mode = bundle.getString("mode");
					productId = bundle.getString("Id");
				}
				Log.i("getid=", "Id=" + productId + " mode=" + mode);
				TextView titleTextview = (TextView) findViewById(R.id.title);
				String titleString = getStringByName(mode) + " " + getString(R.string.Product);
				titleTextview.setText(titleString);

				this.typeNameMap = new HashMap();
				this.categoryOneSpinner = (Spinner) findViewById(R.id.CategoryOneSelect);
				this.categoryTwoSpinner = (Spinner) findViewById(R.id.CategoryTwoSelect);

				this.barcodeEdit = (EditText) findViewById(R.id.BarcodeEditText);
				this.nameEdit = (EditText) findViewById(R.id.NameEditText);
				this.specificationEdit = (EditText) findViewById(R.id.SpecificationEditText);
				this.purchasePriceEdit = (EditText) findViewById(R.id.PurchasePriceEditText);
				this.sellPriceEdit = (EditText) findViewById(R.id.SellPriceEditText);
				this.unitEdit = (EditText) findViewById(R.id.UnitEditText);
				this.remarkEdit = (EditText) findViewById(R.id.RemarkEditText);
				this.parameterEdit = (EditText) findViewById(R.id.ParameterEditText);
				this.wholeSalePriceEdit = (EditText) findViewById(R.id.WholeSalePriceEditText);
				this.initStockEdit = (EditText) findViewById(R.id.InitialStockEditText);
				this.currentStockEdit = (EditText) findViewById(R.id.CurrentStockEditText);
				this.minStockEdit = (EditText) findViewById(R.id.MinStockEditText);
				this.maxStockEdit = (EditText) findViewById(R.id.MaxStockEditText);
				// Add mode starts the optional numeric fields at 0.
				if ("add".equals(mode)) {
					wholeSalePriceEdit.setText("0");
					initStockEdit.setText("0");
					currentStockEdit.setText("0");
					minStockEdit.setText("0");
					maxStockEdit.setText("0");
				}

				if ("find".equals(mode)) {
				}

				if ("add".equals(mode)) {
					Button deleteButton = (Button) findViewById(R.id.deleteButton);
					deleteButton.setVisibility(View.GONE);
				}

				// Search mode hides delete along with the number and price rows, none of which
				// feed the search fragment.
				if ("find".equals(mode)) {
					Button deleteButton = (Button) findViewById(R.id.deleteButton);
					deleteButton.setVisibility(View.GONE);

					TableRow NumberRow = (TableRow) findViewById(R.id.NumberRow);
					TableRow PurchasePriceRow = (TableRow) findViewById(R.id.PurchasePriceRow);
					TableRow SellPriceRow = (TableRow) findViewById(R.id.SellPriceRow);
					NumberRow.setVisibility(View.GONE);
					PurchasePriceRow.setVisibility(View.GONE);
					SellPriceRow.setVisibility(View.GONE);
				}

				Button returnButton = (Button) findViewById(R.id.returnButton);
				returnButton.setOnClickListener(new AddProductReturnListener(this));

				Button saveButton = (Button) findViewById(R.id.saveButton);
				saveButton.setOnClickListener(new AddProductSaveListener(this));

				Button deleteButton = (Button) findViewById(R.id.deleteButton);
				deleteButton.setOnClickListener(new AddProductDeleteListener(this));
				// onResume runs next and reloads the images again.
				loadImages();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.i("i", "onDestroy");
	}
	
	@Override
	protected void onResume() {
			super.onResume();
			Log.i("view will appear", "view will appear");
			StringBuilder sbKeys = new StringBuilder();
			StringBuilder sbValues = new StringBuilder();
			
			String strType = null;
				// Lists the first-level product categories, newest first. With none, the
				// placeholder "0|Please Add" gives the spinner a single item.
				Cursor cursor = InvoicingDatabase.queryCursor("select id,typename  from ProductType  where belong='product'   order by id desc", null);
				while (cursor.moveToNext()) {
					sbKeys.append(cursor.getString(0));
					sbKeys.append(",");
					sbValues.append(cursor.getString(1));
					sbValues.append(",");
				}
			cursor.close();
			if (sbKeys.indexOf(",") > 0 && sbValues.indexOf(",") > 0) {
				strType = sbKeys.substring(0,sbKeys.length()-1) + "|" 
			+ sbValues.substring(0,sbValues.length()-1);
				Log.i("str", strType);
			} else { 
				strType = "0|Please Add";
			}
			// On a return the lists are rebuilt (a category may have been added) but keep the
			// user's choices, and the product is not read again over the user's edits.
			String typeOneValue = loaded ? "" + categoryOneSpinner.getSelectedItem() : null;
			// On the first pass typeOneValue is null, so the reselect below does nothing and
			// loadProduct makes the choice.
			if (loaded) typeTwoValue = "" + categoryTwoSpinner.getSelectedItem();
			this.bindTypeOne(strType);
			selectSpinnerItemByValue(categoryOneSpinner, typeOneValue);
			bindTypeTwo();
			
			// The product is read only after both lists are bound, so its category names can be
			// found in the adapters.
			if (this.productId != null && !loaded) {
				loadProduct();
			}
			loaded = true;
			loadImages();
	}

	/**
	 * Uses request code 1000. The scanned text returns through the result-code 1001 branch of
	 * onActivityResult, which applies because pendingAction is no longer ChoseProduct. Without the
	 * camera permission, the tap does nothing.
	 */
	public void scanBarcode(View v) {
		// only open the scanner when the camera permission has been granted
		if (ContextCompat.checkSelfPermission(this,
				Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
			pendingAction = "scanBarcode";
			Intent intent = new Intent();
			intent.putExtra("message", "haha");
			intent.setClass(this, SimpleScannerActivity.class);
			startActivityForResult(intent, 1000);
		}
	}
}
