/*
 * Builds a form for entering, editing or searching a single sale or sale-return record and sends
 * it to a web service. onCreate reads mode, flag, id and product details from the intent extras,
 * hides or fills rows to suit the mode, and then asks the server either for an existing record or
 * for the customer and sales lists. The requestAction field is overwritten before each request or
 * child activity so that later steps can tell which one is pending. Spinners show only display
 * names, while codeMap keeps each spinner's id-to-name map for lookups in both directions.
 */
package com.inventory.Purchase;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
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
import com.loopj.android.http.RequestParams;
import com.welverex.ImagesLoad.CropImageActivity;
import com.welverex.ImagesLoad.ImagePlayLocalActivity;
import com.welverex.Scan.SimpleScannerActivity;
import com.welverex.database.InvoicingDatabase;
import com.welverex.net.HttpClientHolder;
import com.welverex.invoice.R;
import com.welverex.util.AppUtils;
import com.welverex.util.BuyDialogClickListener;

import org.json.JSONObject;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Raw HashMap and ArrayAdapter types are used throughout, which is why unchecked and raw-type
 * warnings are suppressed for the whole activity.
 */
@SuppressWarnings({ "unchecked", "rawtypes"})
public class SellAdd extends Activity
{

	// The adapters of these five lists hold display names only; the ids that go to the server are
	// recovered through codeMap.
	Spinner warehouseSpinner;
	Spinner customerSpinner;
	Spinner salesSpinner;
	Spinner colorSpinner;
	Spinner sizeSpinner;
	// Reassigned each time showAddDialog inflates its layout; it holds the name typed for a new
	// category, which submitCategory reads.
	EditText serverUrlEdit;
	EditText barcodeEdit;
	EditText nameEdit;
	EditText numberEdit;
	EditText sellPriceEdit;
	EditText shouldPayEdit;
	EditText actuallyPayEdit;
	EditText preferentialEdit;
	EditText unitEdit;
	EditText remarkEdit;
	EditText dateEdit;
	EditText orderNumEdit;
	EditText batchEdit;


	// Defaults to "0" when the preference is absent; the value "2" makes delete refuse to run.
	private String userRole;
	private String flag; //1:销售 2:销售退回
	// Set by showData to the raw sales key found in field 2 of a fetched record.
	String selectedValue;
	// One of Warehouse, Customer, Sales, Color or Size, recorded by showAddDialog; submitCategory
	// picks the server table from it.
	String category;
	// Keyed by the Spinner instance itself, and filled only by parseSpinnerOptions.
	private HashMap codeMap; // each spinner's own map of id to name

	// Overwritten before every request or child activity; onActivityResult branches on it rather
	// than on the request code.
	String requestAction;
	// Expected to be "add", "edit" or "find". It also serves as the name of the string resource
	// used in the title.
	private String mode;
	ProgressDialog progressDialog;
	// Record id passed in the extras. save forces it to "0" in add mode, and delete sends it as
	// the id to remove.
	private String serverId;
	// Local product id looked up from the current name and barcode, or "0" when no row matches.
	private String productId;
	private String productName;
	private String barcodeValue;
	// A single client shared by every instance, taken from the holder once when the class loads.
	private static AsyncHttpClient httpClient;
	static
	{
		HttpClientHolder.getInstance();
		httpClient = HttpClientHolder.getClient();
	}
	// The listener objects keep a reference to this activity so they can call back into its fields
	// and helpers.
	private View.OnTouchListener moneyTouchListener = new SellAddShouldPayTouchListener(this);
	private View.OnTouchListener dateTouchListener = new DatePickerTouchListener(this);
	private DatePickerDialog.OnDateSetListener dateSetListener =new DateSetListener(this);


	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// The role is read before the layout is built so that delete can check it later.
		SharedPreferences preferences = getSharedPreferences("user_info", MODE_PRIVATE);
		userRole = preferences.getString("userrole", "0");
		// Android requires the custom-title feature to be requested before setContentView;
		// requesting it afterwards throws.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.sell_add);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar_add_edit);

		// With no extras, flag, mode, id and product fields all stay null, so every mode-specific
		// branch below is skipped.
		Bundle bundle = this.getIntent().getExtras();

		if(bundle != null)
		{
			flag = bundle.getString("flag");
			mode = bundle.getString("mode");
			serverId = bundle.getString("id");
			productName= bundle.getString("productName");
			barcodeValue = bundle.getString("barcode");
		}
		if("find".equals(mode))
		{
			((Button)findViewById(R.id.deleteButton)).setVisibility(Button.GONE);
		}


		TextView title =(TextView) findViewById(R.id.title); 
		
		// For example, mode "edit" with flag "1" gives the text of the string resource named
		// "edit", a space, and the Sell label. Any other flag, including null, gets the
		// SellReturns label.
		if("1".equals(flag)) title.setText(this.getStringResourceByName(mode) + " "+getString(R.string.Sell));
		else title.setText(this.getStringResourceByName(mode) + " "+getString(R.string.SellReturns));

		codeMap = new HashMap<Spinner,HashMap>();
		warehouseSpinner = (Spinner) findViewById(R.id.warehouseSelect);
		customerSpinner = (Spinner) findViewById(R.id.customerSelect);
		salesSpinner = (Spinner) findViewById(R.id.salesSelect);
		colorSpinner = (Spinner) findViewById(R.id.ColorSelect);
		sizeSpinner = (Spinner) findViewById(R.id.SizeSelect);

		barcodeEdit=(EditText)findViewById(R.id.BarcodeEditText);
		nameEdit=(EditText)findViewById(R.id.NameEditText);
		numberEdit=(EditText)findViewById(R.id.NumberEditText);
		sellPriceEdit =(EditText)findViewById(R.id.SellPriceEditText);
		shouldPayEdit =(EditText)findViewById(R.id.ShouldPayEditText);
		actuallyPayEdit =(EditText)findViewById(R.id.ActuallyPayEditText);
		preferentialEdit= ( EditText )findViewById( R.id.preferentialEditText  );  
		unitEdit =(EditText)findViewById(R.id.UnitEditText);
		remarkEdit =(EditText)findViewById(R.id.RemarkEditText);
		dateEdit =(EditText)findViewById(R.id.DateEditText);
		orderNumEdit =(EditText)findViewById(R.id.OrderNumEditText);
		batchEdit =(EditText)findViewById(R.id.BatchEditText);

		actuallyPayEdit.setOnTouchListener(moneyTouchListener);
		shouldPayEdit.setOnTouchListener(moneyTouchListener);

		dateEdit =(EditText)findViewById(R.id.DateEditText);
		dateEdit.setOnTouchListener(dateTouchListener);
		// Search mode hides quantity, discount, price and payment rows, because save in find mode
		// never reads those fields.
		if("find".equals(mode))
		{
			((Button)findViewById(R.id.deleteButton)).setVisibility(Button.GONE);

			TableRow tableRow = (TableRow)findViewById(R.id.NumberRow);
			TableRow preferentialRow = (TableRow)findViewById(R.id.preferentialRow);
			TableRow sellPriceRow = (TableRow)findViewById(R.id.SellPriceRow);
			TableRow shouldPayRow = (TableRow)findViewById(R.id.ShouldPayRow);
			TableRow actuallyPayRow = (TableRow)findViewById(R.id.ActuallyPayRow);
			tableRow.setVisibility(TableRow.GONE);
			preferentialRow.setVisibility(TableRow.GONE);
			sellPriceRow.setVisibility(TableRow.GONE);
			shouldPayRow.setVisibility(TableRow.GONE);
			actuallyPayRow.setVisibility(TableRow.GONE);
		}
		else
		{
			// Every mode other than find starts with the current date and time in yyyy-MM-dd
			// HH:mm:ss form.
			dateEdit.setText(currentDateTime());

		}
		if("add".equals(mode))
		{
			((Button)findViewById(R.id.deleteButton)).setVisibility(Button.GONE);
			// Stripping '-', ' ' and ':' from the yyyy-MM-dd HH:mm:ss timestamp leaves 14 digits
			// (yyyyMMddHHmmss), which become the order number.
			String pname =  currentDateTime().replace("-", "").replace(" ", "").replace(":", "");

			// Sales get the prefix "C" and returns "CT"; any other flag leaves the bare digits.
			if("1".equals(flag))
			{
				pname = "C" + pname;
			}
			else if("2".equals(flag))
			{
				pname = "CT" + pname;
			}

			orderNumEdit.setText(pname);

		}

		// The barcode is copied only when a product name was also passed in.
		if(productName != null)
		{
			barcodeEdit.setText(barcodeValue);
			nameEdit.setText(productName);
		}
		//returnButton
		Button  returnButton = (Button)findViewById(R.id.returnButton);
		returnButton.setOnClickListener(new SellAddBackListener(this));

		Button  saveButton = (Button)findViewById(R.id.saveButton);
		saveButton.setOnClickListener(new SaveClickListener(this));

		Button  deleteButton = (Button)findViewById(R.id.deleteButton);
		deleteButton.setOnClickListener(new SellAddDeleteClickListener(this));
		Log.i("getselectdata","getselectdata");
		SharedPreferences userInfoPreferences = getSharedPreferences("user_info",0);
		String webUrl = userInfoPreferences.getString("server", getString(R.string.weburl));
		String userId = userInfoPreferences.getString("userid", "0");
		RequestParams params = new RequestParams();
		params.put("userid", userId);
		Log.i("getselectdata"," userid="+userId);
		// Any id in the extras triggers a record fetch, even outside edit mode. Only the else
		// branch loads the customer and sales lists.
		if(("edit".equals(mode) ||serverId != null ))
		{
			params.put("id", serverId);
			params.put("table", "sell");
			requestAction = "getdata";
			Log.i("data=",""+serverId +":"+ mode);
			sendGetRequest(params, webUrl + "httpbusiness/jxc/getData.ashx");
		}
		else
		{
			requestAction = "getselect";
			params.put("belong", "customer");
			params.put("function", "getCustomerAndSales");
			sendGetRequest(params, webUrl + "httpbusiness/jxc/getSupplierList.ashx");
		}

	}


	// Marks the pending action before launching, because request code 1 is shared with the photo
	// screens and onActivityResult tells them apart only by requestAction.
	public void ChoseProduct(View view)
	{
		requestAction="ChoseProduct";
		Intent intent =new Intent(this,ProductListOld.class);
		startActivityForResult(intent, 1);
	}





	// Only dialog id 999 is handled; it opens a date picker on today's date. Calendar's 0-based
	// month matches what DatePickerDialog expects, and any other id returns null.
	@Override
	
	protected Dialog onCreateDialog(int id) {

		final Calendar calendar=Calendar.getInstance();
		switch (id) {
		case 999:
			
			return 	new DatePickerDialog(this, dateSetListener,  
					calendar.get(Calendar.YEAR),  
					calendar.get(Calendar.MONTH),  
					calendar.get(Calendar.DAY_OF_MONTH));  
		}
		return null;
	}

	// The category string does two jobs: it is the string resource name for the dialog title and
	// the key submitCategory uses to choose a table.
	public  void addCategory(View view)
	{
		// The action is set even when the view id matches no case, in which case nothing else
		// happens.
		requestAction="addCategory";
		String cateString ="";
		switch (view.getId()) {
		case R.id.addWarehouseButton: 
			Log.i("ss","5 click");
			cateString  = "Warehouse";
			showAddDialog(cateString);  
			break;

		case R.id.addCustomerButton: 
			Log.i("ss","5 click");
			cateString = "Customer";
			showAddDialog(cateString);  
			break;
		case R.id.addSalesButton: 
			Log.i("ss","5 click");
			cateString = "Sales";
			showAddDialog(cateString);  
			break;
		case R.id.addColorButton: 
			Log.i("ss","5 click");
			cateString = "Color";
			showAddDialog(cateString);  
			break;
		case R.id.addSizeButton: 
			Log.i("ss","5 click");
			cateString = "Size";
			showAddDialog(cateString);  
			break;
		default:
			break;
		}

	}


	// The four image buttons map to indexes 1 to 4, and any other view leaves 0.
	public  void addPhoto(View view)
	{


		int imgIndex = 0;
		switch (view.getId()) {
		case R.id.ImageButton1: imgIndex = 1;break;
		case R.id.ImageButton2: imgIndex = 2;break;
		case R.id.ImageButton3: imgIndex = 3;break;
		case R.id.ImageButton4: imgIndex = 4;break;

		default:
			break;
		}
		Log.i("click","click"+imgIndex);
		ArrayList<String> ImagePaths = getImagePaths();


		// The index is checked against the 0-based list of stored image names. For example, with
		// two stored images, button 1 opens the second entry, while button 2 (index 2, not below
		// 2) starts a new photo capture.
		if(imgIndex<ImagePaths.size())
		{
			// Image names are stored without a directory, so the path is rebuilt under the
			// external storage "pictures" folder.
			String pathString = Environment.getExternalStorageDirectory()+"/pictures/"+ ImagePaths.get(imgIndex);
			Log.i("click pathString","pathString:"+pathString);
			File file =new File(pathString);
			// A database entry whose file is gone leads to taking a new photo instead of showing
			// the viewer.
			if(!file.exists()){
				startPhotoCrop();

			}
			else
			{  
				ArrayList<String> images = 	getImagePaths();
				int len = images.size();
				if(len > 0)
				{
					Intent intent = new Intent(SellAdd.this, ImagePlayLocalActivity.class);   
					intent.putExtra("com.nostra13.example.universalimageloader.IMAGES", images.toArray(new String[images.size()]));  
					// The viewer receives the whole list and starts at imgIndex.
					intent.putExtra("com.nostra13.example.universalimageloader.IMAGE_POSITION", imgIndex);  
					startActivityForResult(intent, 1);
				}
			}

		}
		else
		{
			startPhotoCrop();

		}

	}




	// Returns up to five image names for the product that matches the current name and barcode.
	private  ArrayList<String> getImagePaths() {
		ArrayList<String> ImagePaths = new ArrayList<String>();
		productId = queryProductId(nameEdit.getText().toString(),barcodeEdit.getText().toString());
		Log.i("pidString",""+productId);

		// Before querying, it moves every image still stored with pid 0 onto this product, so
		// photos taken before the product was known become attached to it. This write happens on
		// every call.
		InvoicingDatabase.executeSql("update Images set pid="+productId+" where pid=0");
		String sql = "select imageName  from Images where pid="+productId + " limit 5";
		Cursor cursor = InvoicingDatabase.queryCursor(sql, null);
		while (cursor.moveToNext()) {
			ImagePaths.add(cursor.getString(0));

		}
		cursor.close();
		return ImagePaths;
	}


	// Formats the current time, parses it back and adds zero days. The result is the current time
	// to the second; if parsing fails, the instant read at the start is used instead.
	static String currentDateTime() {

		Date curDate=new Date(System.currentTimeMillis());
		Calendar calendar=Calendar.getInstance();

		String tstr = DateFormat.format("yyyy-MM-dd HH:mm:ss", new Date()).toString();//获得当前的时间
		SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
		try
		{
			curDate= formatter.parse(tstr);

		} catch (Exception e) {}
		calendar.setTime(curDate);
		calendar.add(Calendar.DAY_OF_YEAR,0);
		return DateFormat.format("yyyy-MM-dd HH:mm:ss", calendar.getTime()).toString();
	}


	// Left-pads a single character with "0"
	static String padZero(String value)
	{
		// For example, "7" becomes "07", while "12" and an empty string are returned unchanged.
		return value.length() == 1 ? "0" + value : value;
	}


	// Fills the form from a comma-separated record returned by the server
	static void showData(SellAdd add, String dataString)
	{
		// Input without a comma is ignored. The expected fields are: 1 customer key, 2 sales key,
		// 3 barcode, 4 name, 5 quantity, 6 price, 7 actual pay, 8 discount, 9 unit, 10 remark, 11
		// date, 12 warehouse key, 13 order number, 14 batch, and optionally 15 color key and 16
		// size key. Field 0 is not read.
		if(dataString.indexOf(",") >= 0)
		{
			Log.i("showdata", dataString);
			String[] arr = dataString.split("\\,");
			add.selectedValue = arr[2];
			Log.i("arr.length", arr.length + " arr[1]" + arr[1]);
			Log.i("value", add.getValueByKey(add.customerSpinner, arr[1]));
			try
			{
				Log.i("arr[1]", arr[1]);
				// Keys from the record are turned into display names first, because the spinners
				// match items by name.
				selectSpinnerItem(add.customerSpinner, add.getValueByKey(add.customerSpinner, arr[1]));
				Log.i("arr[2]", arr[2]);
				Log.i("getValueByKey(arr[2])", add.getValueByKey(add.salesSpinner, arr[2]));
				if(arr[2].length() > 0)
				{
					selectSpinnerItem(add.salesSpinner, add.getValueByKey(add.salesSpinner, arr[2]));
				}
				// Color and size are read only when the record has those trailing fields.
				if(arr.length > 15)
				{
					if(arr[15].length() > 0)
					{
						selectSpinnerItem(add.colorSpinner, add.getValueByKey(add.colorSpinner, arr[15]));
					}
					if(arr.length > 16 && arr[16].length() > 0)
					{
						selectSpinnerItem(add.sizeSpinner, add.getValueByKey(add.sizeSpinner, arr[16]));
					}
				}
				// Should-pay is recalculated from quantity times price rather than taken from the
				// record. For example, 3 × 2.5 gives "7.50", while 2 × 5 gives "10.00", which is
				// trimmed to "10".
				String shouldPayValue = String.format("%1.2f", Float.valueOf(Float.valueOf(arr[5]).floatValue() * Float.valueOf(arr[6]).floatValue())).replace(".00", "");
				add.barcodeEdit.setText(arr[3]);
				add.nameEdit.setText(arr[4]);
				add.numberEdit.setText(arr[5]);
				add.sellPriceEdit.setText(arr[6]);
				add.shouldPayEdit.setText(shouldPayValue);
				add.actuallyPayEdit.setText(arr[7]);
				add.preferentialEdit.setText(arr[8]);
				add.unitEdit.setText(arr[9]);
				add.remarkEdit.setText(arr[10]);
				add.dateEdit.setText(arr[11]);
				add.orderNumEdit.setText(arr[13]);
				add.batchEdit.setText(arr[14]);
				// The warehouse is selected last, so it is skipped if any earlier field fails.
				if(arr[12].length() > 0)
				{
					selectSpinnerItem(add.warehouseSpinner, add.getValueByKey(add.warehouseSpinner, arr[12]));
				}
			}
			catch (Exception e) {}
		}
	}


	// Binds customer, sales, warehouse, color and size spinners in that order
	static void bindSpinners(SellAdd add, String[] dataStrings)
	{
		// Each element has the form "keys|names". Element 0 is always bound, while the later ones
		// are bound only if present and non-empty.
		Log.i("length=", "33");
		add.bindSpinner(add.customerSpinner, dataStrings[0]);
		Log.i("arrr.length", "" + dataStrings.length);
		if(dataStrings.length > 1 && dataStrings[1].length() > 0)
		{
			add.bindSpinner(add.salesSpinner, dataStrings[1]);
		}
		if(dataStrings.length > 2 && dataStrings[2].length() > 0)
		{
			add.bindSpinner(add.warehouseSpinner, dataStrings[2]);
		}
		if(dataStrings.length > 3 && dataStrings[3].length() > 0)
		{
			add.bindSpinner(add.colorSpinner, dataStrings[3]);
		}
		if(dataStrings.length > 4 && dataStrings[4].length() > 0)
		{
			add.bindSpinner(add.sizeSpinner, dataStrings[4]);
		}
	}


	static void doNothing() {}


	// Should pay = number * sell price
	static void computeShouldPay(SellAdd add)
	{
		// Float.valueOf throws NumberFormatException on non-numeric text, and nothing here catches
		// it.
		String number = add.numberEdit.getText().toString();
		String sellPrice = add.sellPriceEdit.getText().toString();
		if(!"".equals(number) && !"".equals(sellPrice))
		{
			String shouldPayValue = String.format("%1.2f", Float.valueOf(Float.valueOf(number).floatValue() * Float.valueOf(sellPrice).floatValue())).replace(".00", "");
			add.shouldPayEdit.setText(shouldPayValue);
			// Actual pay is reset to match should-pay and the discount to 0, so any manual
			// adjustment is discarded.
			add.actuallyPayEdit.setText(shouldPayValue);
			add.preferentialEdit.setText("0");
			return;
		}
		// Reached only when quantity or price is empty.
		Toast.makeText(add.getApplicationContext(), add.getString(R.string.PleaseInput) + add.getString(R.string.space) + add.getString(R.string.Number) + add.getString(R.string.space) + add.getString(R.string.SellPrice), Toast.LENGTH_LONG).show();
	}


	// Sends the name typed in the add dialog as a new record of the current category
	static void submitCategory(SellAdd add)
	{
		String name = add.serverUrlEdit.getText().toString();
		// An empty name sends nothing.
		if(name.length() != 0)
		{
			SharedPreferences userInfoPreferences = add.getSharedPreferences("user_info", 0);
			String webUrl = userInfoPreferences.getString("server", add.getString(R.string.weburl));
			RequestParams params = new RequestParams();
			String userId = userInfoPreferences.getString("userid", "0");
			String addTime = currentDateTime();
			params.put("userid", userId);
			params.put("mode", "add");
			String tableData = "";
			String table = null;
			if("Customer".equals(add.category))
			{
				// Each record is one JSON object followed by "|". Names pass through
				// JSONObject.quote, which adds quotes and escapes, while userId is inserted as is.
				// Customers are stored in the supplier table with belong "customer".
				tableData = "{\"id\":0,\"flag\":0,\"datafrom\":3,\"remarks\":\"\",\"overdraft\":0,\"actualpay\":0,\"address\":\"\",\"name\":" + JSONObject.quote(name) + ",\"phone\":\"\",\"belong\":\"customer\",\"serverid\":0,\"userid\":" + userId + "}|";
				table = "supplier";
			}
			else if("Sales".equals(add.category))
			{
				tableData = "{\"id\":0,\"password\":\"1\",\"username\":" + JSONObject.quote(name) + ",\"departmentid\":0,\"datafrom\":3,\"userid\":" + userId + ",\"address\":\"\",\"remark\":\"\",\"phone\":\"\",\"userrole\":1,\"serverid\":0,\"flag\":1}|";
				table = "user";
			}
			else if("Warehouse".equals(add.category))
			{
				tableData = "{\"remark\":\"\",\"serverid\":0,\"id\":0,\"datafrom\":3,\"userid\":" + userId + ",\"flag\":1,\"capacity\":0,\"warehousename\":" + JSONObject.quote(name) + "}|";
				table = "Warehouse";
			}
			else if("Color".equals(add.category) || "Size".equals(add.category))
			{
				// Colors and sizes share the productType table and differ only by the belong
				// value.
				String belong = "Color".equals(add.category) ? "color" : "size";
				tableData = "{\"typename\":" + JSONObject.quote(name) + ",\"id\":0,\"typeindex\":0,\"serverid\":0,\"belong\":\"" + belong + "\",\"datafrom\":2,\"addtime\":\"" + addTime + "\",\"flag\":1,\"userid\":" + userId + "}|";
				table = "productType";
			}
			// For an unrecognised category, no table or data parameters are added, but the request
			// is still posted.
			if(table != null)
			{
				params.put("table", table);
				params.put("tableData", tableData);
			}
			Log.i("tableData", tableData);
			String url = webUrl + "httpbusiness/AddData.ashx";
			// The pending action becomes the category name, for example "Customer".
			add.requestAction = add.category;
			add.sendPostRequest(params, url);
		}
	}


	// Reloads the customer and sales lists
	static void reloadSelectData(SellAdd add)
	{
		SharedPreferences userInfoPreferences = add.getSharedPreferences("user_info", 0);
		String webUrl = userInfoPreferences.getString("server", add.getString(R.string.weburl));
		String userId = userInfoPreferences.getString("userid", "0");
		RequestParams params = new RequestParams();
		params.put("userid", userId);
		add.requestAction = "getselect";
		params.put("belong", "customer");
		params.put("function", "getCustomerAndSales");
		add.sendGetRequest(params, webUrl + "httpbusiness/jxc/getSupplierList.ashx");
	}




	public final void showBuyPrompt()
	{
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);  
		alertDialog.setTitle("");
		alertDialog.setMessage(getString(R.string.Please_Purchase_On_iosbuy_com));  
		// The prompt cannot be cancelled, so the user has to press one of its two buttons.
		alertDialog.setCancelable(false).setPositiveButton(getString(R.string.Buy), new    BuyDialogClickListener(this) )
				.setNegativeButton(getString(R.string.NotBuy), new SellAddDialogCancelListener(this));
		alertDialog.show();  
	}
	private void showAddDialog(String cateString) {  
		// The category must be stored before the dialog appears, since the confirm path reads it.
		this.category = cateString;
		LayoutInflater factory =LayoutInflater.from(this);
		// A shared text-entry layout is reused here; its single field holds the new category name.
		View linearLayout= factory.inflate(R.layout.set_server_url, null);
		serverUrlEdit =(EditText) linearLayout.findViewById(R.id.EditTextServerURL);
		AlertDialog categoryDialog = new AlertDialog.Builder(this)
		.setTitle(getString(R.string.Add)+" " + getStringResourceByName(cateString))
		.setView(linearLayout)  
		.setPositiveButton(R.string.OK, new NoOpDialogClickListener(this))
		.create();
		categoryDialog.show();

		//重写OK按钮的时间处理，实现点击按钮，对话框不会自动关闭
		categoryDialog.getButton(AlertDialog.BUTTON_POSITIVE)
		.setOnClickListener(new ConfirmDialogClickListener(this,categoryDialog)
		);

		//重写Cancel按钮的时间处理
		categoryDialog.getButton(AlertDialog.BUTTON_NEGATIVE)
		.setOnClickListener(new SellAddDialogDismissListener(this,categoryDialog));


	}





	final  void save()
	{

		// When nothing is selected, the concatenation yields the text "null", and getKeyByValue
		// then falls back to "0".
		String selectedCustomerName="" + customerSpinner.getSelectedItem();
		// Names are mapped back to ids by searching the spinner's map. If two ids share a name,
		// whichever comes first in HashMap order wins.
		String cutomerId = getKeyByValue(customerSpinner, selectedCustomerName);
		String salesName = ""+ salesSpinner.getSelectedItem();
		String salesId = getKeyByValue(salesSpinner, salesName);
		String warehouseName = "" + warehouseSpinner.getSelectedItem();
		String warehouseId = getKeyByValue(warehouseSpinner, warehouseName);
		String colorName  = ""+ colorSpinner.getSelectedItem();
		String colorId = getKeyByValue(colorSpinner, colorName );
		String sizeName  = ""+ sizeSpinner.getSelectedItem();
		String sizeId = getKeyByValue(sizeSpinner, sizeName );
		Log.i("save","11");
		String barcode = barcodeEdit.getText().toString();
		String productName = nameEdit.getText().toString();
		String number = numberEdit.getText().toString();
		String preferentialValue = preferentialEdit.getText().toString();
		String sellPrice =sellPriceEdit.getText().toString();
		String shouldPayValue =shouldPayEdit.getText().toString();
		String actuallyPayValue =actuallyPayEdit.getText().toString();
		String unit = unitEdit.getText().toString();
		String remark = remarkEdit.getText().toString();
		String date = dateEdit.getText().toString();
		String ordernum =orderNumEdit.getText().toString();
		String batch =batchEdit.getText().toString();
		
		Log.i("save","22");

		// Find mode sends nothing to the server. It joins "&key=value" pairs for every chosen id
		// other than "0" and every non-empty field, for example "&customerid=5&barcode=A1", and
		// returns that string to the caller under "sql".
		if("find".equals(mode))
		{

			Intent intent = getIntent();
			StringBuilder sqlString=new StringBuilder("");


			if(!"0".equals(cutomerId))
			{
				sqlString.append("&customerid=" + cutomerId);
			}
			if(!"0".equals(salesId))
			{
				sqlString.append("&salesid=" + salesId);
			}
			if(!"0".equals(colorId))
			{
				sqlString.append("&colorid=" + colorId);
			}
			if(!"0".equals(sizeId))
			{
				sqlString.append("&sizeid=" + sizeId);
			}
			if(!"".equals(barcode))
			{
				sqlString.append("&barcode=" + barcode);
			}
			if(!"".equals(productName))
			{
				sqlString.append("&productname=" + productName);
			}

			if(!"".equals(unit))
			{
				sqlString.append("&unit=" + unit);
			}

			if(!"".equals(remark))
			{
				sqlString.append("&remark=" + remark);
			}
			if(!"".equals(ordernum))
			{
				sqlString.append("&ordernum=" + ordernum);
			}
			if(!"".equals(date))
			{
				sqlString.append("&date=" + date);
			}
			if(!"".equals(batch))
			{
				sqlString.append("&batch=" + batch);
			}


			Bundle bundle=new Bundle();
			bundle.putString("sql", sqlString.toString());
			intent.putExtras(bundle);


			setResult(RESULT_OK, intent);
			finish();
		}
		else
		{

			// Checks run in order: warehouse, quantity, price, barcode, name. Only the first
			// failure is reported, and nothing is sent.
			if("0".equals(warehouseId)||"".equals(warehouseId))
			{
				Toast.makeText(	getApplicationContext(),getString(R.string.PleaseInput) + getString(R.string.space) +getString(R.string.Warehouse),Toast.LENGTH_LONG).show();

			}
			else if("".equals(number))
			{
				Toast.makeText(	getApplicationContext(),getString(R.string.PleaseInput) + getString(R.string.space) +getString(R.string.Number),Toast.LENGTH_LONG).show();
			}
			
			else if("".equals(sellPrice))
			{
				Toast.makeText(	getApplicationContext(),getString(R.string.PleaseInput) + getString(R.string.space) +getString(R.string.Price),Toast.LENGTH_LONG).show();
			}
			
			else if("".equals(barcode))
			{
				Toast.makeText(	getApplicationContext(),getString(R.string.PleaseInput) + getString(R.string.space) +getString(R.string.Barcode),Toast.LENGTH_LONG).show();
			}
			else if("".equals(productName))
			{
				Toast.makeText(	getApplicationContext(),getString(R.string.PleaseInput) + getString(R.string.space) +getString(R.string.Name),Toast.LENGTH_LONG).show();
			}
			else{
				RequestParams params=new RequestParams();
				SharedPreferences shareInfoPreferences = getSharedPreferences("user_info", 0);
				String webUrl = shareInfoPreferences.getString("server", getString(R.string.weburl));
				String userId = shareInfoPreferences.getString("userid", "0");
				Log.i("save","33");
				params.put("userid", userId);
				if("add".equals(mode)) 
				{
					serverId="0";
				}

				// A missing flag is saved as a sale.
				if(flag == null) flag="1";

				// Numeric values are inserted as typed, without quotes. Text values go through
				// JSONObject.quote. The customer id is written as a quoted string.
				String tableData= "{\"colorid\":"+colorId+",\"sizeid\":"+sizeId+",\"batch\":"+JSONObject.quote(batch)+",\"id\":0,\"warehouseid\":"+warehouseId+",\"sellnum\":"+number+",\"serverid\":"+serverId+",\"datafrom\":3,\"userid\":"+userId+",\"buyprice\":0,\"actualpay\":"+actuallyPayValue+",\"salesid\":"+salesId+",\"remark\":"+JSONObject.quote(remark)+",\"sellprice\":"+sellPrice+",\"preferential\":"+preferentialValue+",\"productname\":"+JSONObject.quote(productName)+",\"customerid\":\""+cutomerId+"\",\"barcode\":"+JSONObject.quote(barcode)+",\"ordernum\":"+JSONObject.quote(ordernum)+",\"shouldpay\":"+shouldPayValue+",\"unit\":"+JSONObject.quote(unit)+",\"flag\":"+flag+",\"selltime\":\""+date+"\"}|";
				Log.i("tabledata",tableData);
				params.put("table", "sell");
				// The mode is passed through unchanged, so the server receives "add" or "edit".
				params.put("mode", mode);
				params.put("tableData", tableData);
				requestAction ="addsell";
				sendPostRequest(params, webUrl+"httpbusiness/AddData.ashx");
			}
		}
	}

	private   void sendGetRequest(RequestParams params,String url) {
		AppUtils appUtils=new AppUtils();
		// When offline, it shows a toast and returns without sending; requestAction keeps whatever
		// the caller set.
		if(!appUtils.isNetworkConnected(getApplicationContext()))
		{
			Toast.makeText(	getApplicationContext(),getString(R.string.NetworkIsUnavailable),Toast.LENGTH_LONG).show();
			return;
		}
		Log.i("get",url);
		// Reply handling is left to the data handler, which is given this activity.
		httpClient.get(url, params, new SellAddDataHandler(this));
	}
	private  void sendPostRequest(RequestParams params,String url) {
		AppUtils appUtils=new AppUtils();
		if(!appUtils.isNetworkConnected(getApplicationContext()))
		{
			Toast.makeText(	getApplicationContext(),getString(R.string.NetworkIsUnavailable),Toast.LENGTH_LONG).show();
			return;
		}
		// Every POST made by this activity (save, delete and new category) goes to the same save
		// handler.
		httpClient.post(url, params, new SellAddSaveHandler(this));
	}




	private static void selectSpinnerItem(Spinner spinner,String value ){

		// Null, empty and "0" values, a null spinner and a spinner without an adapter are all
		// ignored. The first item equal to the value is selected, and if none matches, the
		// selection stays as it was.
		if(value == null || "0".equals(value) || value.length()<1 || spinner == null)return;
		ArrayAdapter categoryAdapter = (ArrayAdapter) spinner.getAdapter();
		if(categoryAdapter == null)return;

		for(int i=0;i<categoryAdapter.getCount();i++)
		{
			if(categoryAdapter.getItem(i).equals(value))
			{ 
				spinner.setSelection(i);
				break;
			}
		}
	}
	





	// Parses "k1,k2|n1,n2" into the list of names to show and records the key-to-name map for this
	// spinner.
	private List parseSpinnerOptions(Spinner spinner, String dataString)
	{
		List<String> mlist = new ArrayList<String>();
		HashMap codes = new HashMap<String,String>();
		// The new map is registered before parsing, so malformed data leaves the spinner with an
		// empty map and an empty list.
		codeMap.put(spinner, codes);
		if(dataString.indexOf("|")<0 ||dataString.indexOf(",")<0)
		{
			Log.d("data error","data error");
		}
		else
		{

			try{

				String[] dataStrings=dataString.split("\\|");

				String[] keys;
				String[] values; 
				// In find mode, a "select" entry with key "0" is put first unless the names
				// already contain "select" in any case. For example, "3,4|A,B" becomes keys 0,3,4
				// and names select,A,B, and save skips key "0" as "no filter".
				if("find".equals(mode) && dataStrings[1].toLowerCase().indexOf("select")<0)
				{
					keys=("0," + dataStrings[0]).split("\\,");
					values = ("select," + dataStrings[1]).split("\\,");
				}
				else
				{
					keys=dataStrings[0].split("\\,");
					values=dataStrings[1].split("\\,");
				}


				for(int i=0;i<keys.length;i++) 
				{
					// For a duplicate key, the map keeps the first name, but the list still shows
					// every name.
					if(!codes.containsKey(keys[i])) codes.put(keys[i], values[i]);
					mlist.add(values[i]);
				}

			}  
			catch(Exception e)
			{
				Log.d("json error", e.getMessage());
			}
		}

		return mlist;

	}
	// Deletes this sale on the server as Sell's delete does; the reply closes the screen
	final void delete() {
		// Users whose role is "2" are refused before any request is built.
		if("2".equals(userRole))
		{
			Toast.makeText(getApplicationContext(),getString(R.string.NoPowerToDelete),Toast.LENGTH_LONG).show();
			return;
		}
		SharedPreferences preferences = getSharedPreferences("user_info",0);
		RequestParams params = new RequestParams();
		params.put("userid", preferences.getString("userid", "0"));
		params.put("id", serverId);
		params.put("table", "sell");
		requestAction = "delete";
		sendPostRequest(params, preferences.getString("server", getString(R.string.weburl)) + "httpbusiness/deleteData.ashx");
	}



	// Returns "0" when the spinner has no map or no entry matches the value.
	private String getKeyByValue(Spinner spinner, String val){
		HashMap codes = (HashMap) codeMap.get(spinner);
		if(codes == null) return "0";
		Iterator iterator=codes.keySet().iterator();  
		Object key=null;  
		while(iterator.hasNext())  
		{  
			key=iterator.next();  
			if( ((String)codes.get(key)).equals(val) )
			{  
				return key.toString();

			}  
		}
		return "0";
	}
	@Override  
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {  

		// The product-pick result is identified by requestAction, not by the request code.
		if("ChoseProduct".equals(requestAction)){
			if (resultCode == RESULT_OK) {
				Bundle bundle=data.getExtras();

				try{

					// Quantity defaults to 1, so should-pay and actual pay both start at the unit
					// price.
					selectSpinnerItem(warehouseSpinner, getValueByKey(warehouseSpinner, bundle.getString("warehouseId")));
					barcodeEdit.setText( bundle.getString("barcode"));
					nameEdit.setText(bundle.getString("productName"));
					numberEdit.setText("1");
					sellPriceEdit.setText(bundle.getString("price"));
					shouldPayEdit.setText(bundle.getString("price"));
					actuallyPayEdit.setText(bundle.getString("price"));
					unitEdit.setText(bundle.getString("unit"));


				}
				catch (Exception e) {

				}
			}	


			// This returns even when the pick was cancelled, so the scan branch below cannot run
			// while requestAction is "ChoseProduct".
			return; 
		}




		// The scan result is recognised by the scanner's result code 1001, not by the request code
		// 1000 used to launch it. The scanned barcode then triggers a server lookup for this
		// table.
		if (resultCode == 1001) {
			  // Handle scan intent  
			String result =data.getStringExtra("result");
			
			
			barcodeEdit.setText(result);
			
			requestAction ="getDataByBarcode";
			SharedPreferences userInfoPreferences = getSharedPreferences("user_info",0);
			String webUrl = userInfoPreferences.getString("server", getString(R.string.weburl));

			String userId = userInfoPreferences.getString("userid", "0");
			RequestParams params=new RequestParams();
			params.put("userid", userId);
			params.put("barcode", result);
			params.put("table", "sell");
			sendGetRequest(params,  webUrl + "httpbusiness/jxc/GetDataByBarcode.ashx");
			
			
			
		}
	}









	public void scanBarcode(View view) {
		int cameraPermissionState = ContextCompat.checkSelfPermission(SellAdd.this, 
				android.Manifest.permission.CAMERA); 
		// Without camera permission, the tap does nothing and no permission request is made.
		if(cameraPermissionState==PackageManager.PERMISSION_GRANTED)
		{
			requestAction = "scanBarcode";
			 Intent intent = new Intent(); 
	            //设置参数 
	            intent.putExtra("message", "haha"); 
	            //设置扫描组件  
	            intent.setClass(SellAdd.this, SimpleScannerActivity.class); 
	           
	            startActivityForResult(intent, 1000); 
		}
		
	}
	
	private void startPhotoCrop()
	{
		Log.i("getPhoto" ,"getPhoto");
		 // The action is recorded before validation, so it changes even when the toast below
		 // cancels the capture.
		 requestAction = "getphoto";
		  
		 Intent intent=new Intent(); 
		 intent.setClass(SellAdd.this, CropImageActivity.class); 
   	     Bundle bundle=new Bundle(); 
   	     bundle.putString("mode", "photo");
   	     // A product needs both a name and a barcode before its id can be looked up.
   	     if(nameEdit.getText().toString().length() ==0 || barcodeEdit.getText().toString().length() ==0)
   	     {
   	    	 Toast.makeText(SellAdd.this,   "Please input name and barcode",Toast.LENGTH_SHORT).show();
   	    	 return;
   	     }
   	     productId = queryProductId(nameEdit.getText().toString(),barcodeEdit.getText().toString());
   	    
   	     bundle.putString("productid", productId==null?"0":productId);
   	     intent.putExtras(bundle); 
		 startActivityForResult(intent, 1);
	}
	// The query binds the name and barcode as parameters. If several rows match, the last one read
	// wins, and "0" is returned when none match.
	private static String queryProductId(String name, String barcode) {
		String pidString = "0";
		final String query="SELECT id from product where productname=? and barcode=?";
		Cursor cursor = InvoicingDatabase.queryCursor(query, new String[] { name, barcode });
		while(cursor !=null && cursor.moveToNext())
		{
			pidString = cursor.getString(0);
		}
		cursor.close();
		Log.i("ProductId", "get ProductId="+pidString);
		return pidString;
	}






	private String getStringResourceByName(String string)
	{
		// A null name falls back to "add".
		if(string == null) string="add";
		String packName=getString(R.string.packname); 
		try{
			// getIdentifier returns 0 for an unknown name, and getString(0) throws, so any unknown
			// name yields an empty string.
			return getString(getResources().getIdentifier(string, "string", packName));

		}
		catch(Exception e)
		{
			return "";
		}
	}

	private  void bindSpinner(Spinner spinner,String dataString)
	{

		// An empty string, or one without "|", leaves the spinner's adapter and its codeMap entry
		// as they were.
		if(dataString.length()>0)
		{
			if(dataString.indexOf("|")<0)return;

			ArrayAdapter adapter = new ArrayAdapter(this,android.R.layout.simple_spinner_dropdown_item,parseSpinnerOptions(spinner, dataString));

			spinner.setAdapter(adapter);

		}

		Log.i("bindSpinner",dataString);

	}	


	// Returns the display name for a key, or "" when the spinner has no map or the key is missing,
	// so callers never receive null.
	final String getValueByKey(Spinner spinner, String val){
		HashMap codes = (HashMap) codeMap.get(spinner);
		String retString= codes == null ? null : (String) codes.get(val);
		if(retString == null) retString = "";
		return retString;
	}

}
