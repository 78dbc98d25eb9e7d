/*
 * Drives one screen for entering, searching and printing a purchase, purchase return, sale or sale
 * return order, picked by the "flag" extra ("1" to "4") and the "mode" extra ("add", "find" or
 * another value). onCreate reads saved user preferences and the extras, labels the screen and
 * wires its buttons to listener objects built with this activity. The static helpers take the
 * activity as an argument and read its fields directly. Staff and supplier choices, totals and the
 * pending request type all live in shared fields, and onActivityResult reads requestType to know
 * which reply has arrived. Saving either hands search filters back to the caller or writes the
 * order to the local orders table, while deletions and new lookup entries go to the configured
 * server through one shared HTTP client.
 */
package com.inventory.Purchase;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.selmebex.BaseData.ProductList;
import com.welverex.Scan.SimpleScannerActivity;
import com.welverex.bluetoothPrint.BluetoothActivity;
import com.welverex.bluetoothPrint.PrintDataActivity;
import com.welverex.invoice.R;
import com.welverex.database.InvoicingDatabase;
import com.welverex.database.OrderReport;
import com.welverex.database.ServerIdLookup;
import com.welverex.net.HttpClientHolder;
import com.welverex.util.AppUtils;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class AddOrder extends Activity {
	 	private EditText staffEditText;
	 	private EditText supplierEditText;
		/**
		 * Holds the amount due; addOrderDetail forwards it as "totalpay" and onActivityResult
		 * overwrites it with the total returned from the detail screen.
		 */
		EditText shouldPayEditText;
		private EditText actuallyPayEditText;
		private EditText shippingEditText;
		private EditText preferentialEditText;
		private EditText remarkEditText;
		EditText dateEditText;
		EditText orderNumEditText;
		/**
		 * Order kind from the "flag" extra: "1" and "2" are the purchase kinds, "3" and "4" the
		 * sale kinds; it picks the order-number prefix, the title and later the print type and
		 * detail screen.
		 */
		String orderFlag;
		/**
		 * Order id from the "id" extra; it stays null when no extras are passed, and delete() then
		 * does nothing.
		 */
		String orderId;
		private String orderPrefix;
		private String mode;
		/**
		 * Staff and supplier ids are strings where "0" or "" mean nothing chosen; save() and
		 * addOrderDetail() refuse to go on in that case.
		 */
		String staffId;
		String supplierId;
		EditText categoryNameEditText ;	
 		
		String category;
		/**
		 * Marks which request is in flight ("ChoseSupplier", "ChoseStaff", "orderdetail",
		 * "delete", a category name and so on) so onActivityResult can tell replies apart, since
		 * it does not look at requestCode.
		 */
		String requestType;
		/**
		 * Decides whether save() closes the screen after writing; barButtonClick sets it before
		 * every save() call it makes.
		 */
		Boolean saveAndReturn;
		private String userRole;
	 	private HashMap cache;
	 	String dateTarget;
	 	ProgressDialog progressDialog;
 		@Override
		protected void onCreate(Bundle savedInstanceState) 
 		{
			super.onCreate(savedInstanceState);  
			// The staff id defaults to the logged-in user's saved "staffid", while the supplier
			// always starts as "0" and must be chosen.
			SharedPreferences prefs= getSharedPreferences("user_info", MODE_PRIVATE);
        	userRole = prefs.getString("userrole", "0");
			staffId=prefs.getString("staffid", "0");
			supplierId="0";
			requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
			setContentView(R.layout.add_order); 
			// The custom title needs requestWindowFeature before setContentView and setFeatureInt
			// after it, so these three calls must stay in this order.
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,  R.layout.titlebar_add_delete); 	
			Bundle bundle = this.getIntent().getExtras(); 
			category = "";
			requestType="";
			if(bundle!=null)
			{
				orderFlag = bundle.getString("flag");
				mode = bundle.getString("mode");
				orderId =  bundle.getString("id");
			}
			TextView title = (TextView) findViewById(R.id.title);
			TextView SupplierTextView=(TextView) findViewById(R.id.SupplierTextView);
			// Each flag sets a prefix for generated order numbers; the two sale kinds also relabel
			// the supplier field as customer. Any other flag leaves orderPrefix null and the title
			// unchanged.
			if("1".equals(orderFlag))
			{
				orderPrefix = "C";
				title.setText(getResourceByName(mode) + " " + getString(R.string.Purchase));
			}			
			else if("2".equals(orderFlag))
			{
				orderPrefix = "CT";
				title.setText(getResourceByName(mode) + " " + getString(R.string.PurchaseReturns));	
			}
			else if("3".equals(orderFlag))
			{
				orderPrefix = "S";
				SupplierTextView.setText(getString(R.string.customer));
				title.setText(getResourceByName(mode) + " " + getString(R.string.Sell));
			}
			else if("4".equals(orderFlag))
			{
				orderPrefix = "ST";
				SupplierTextView.setText(getString(R.string.customer));
				title.setText(getResourceByName(mode) + " " + getString(R.string.SellReturns));	
			}
			cache = new HashMap();
			staffEditText=(EditText) findViewById(R.id.StaffEditText);
			supplierEditText = (EditText) findViewById(R.id.SupplierEditText);
			staffEditText.setOnTouchListener(staffTouchListener);
			supplierEditText.setOnTouchListener(supplierTouchListener);
			shouldPayEditText = (EditText) findViewById(R.id.ShouldPayEditText);
			actuallyPayEditText = (EditText) findViewById(R.id.ActuallyPayEditText);
			shippingEditText= (EditText) findViewById(R.id.ShippingEditText);
			preferentialEditText = (EditText) findViewById(R.id.PreferentialEditText);
			// Money fields start at "0" so they already pass the AppUtils.isNumeric checks in
			// save() if the user leaves them alone.
			shouldPayEditText.setText("0");
			actuallyPayEditText.setText("0");
			shippingEditText.setText("0");
			preferentialEditText.setText("0");
			remarkEditText= (EditText) findViewById(R.id.RemarkEditText);
			dateEditText = (EditText) findViewById(R.id.DateEditText);
			orderNumEditText =(EditText) findViewById(R.id.OrderNumEditText);
			dateEditText.setOnTouchListener(dateTouchListener);
			// In find mode the date stays empty, so save() only adds a date filter when the user
			// picks one.
			if(!"find".equals(mode)) {
				dateEditText.setText(currentDateTime());
			}
			
			if("add".equals(mode))
			{
				Button deleteButton = (Button)findViewById(R.id.deleteButton);
				// The order number is the prefix plus the timestamp with its dashes, space and
				// colons removed, so a purchase gets "C" followed by fourteen digits and a sales
				// return "ST" followed by the same fourteen digits.
				orderNumEditText.setText(orderPrefix+currentDateTime().replace("-", "").replace(" ","").replace(":",""));	
				deleteButton.setVisibility(View.GONE);
			}
			if ("find".equals(mode)) {
		  		Button deleteButton = (Button) findViewById(R.id.deleteButton);
		  		deleteButton.setVisibility(View.GONE);
		  		//如果是查询的话，就把数量和价格行设置成不可视的
		  		TableRow numberTableRow=(TableRow)findViewById(R.id.NumberRow);
		  		TableRow purchasePriceTableRow=(TableRow)findViewById(R.id.PurchasePriceRow);
		  		TableRow sellPriceTableRow=(TableRow)findViewById(R.id.SellPriceRow);
		  		numberTableRow.setVisibility(View.GONE);
		  		purchasePriceTableRow.setVisibility(View.GONE);
		  		sellPriceTableRow.setVisibility(View.GONE);
		  	}
			Button saveButton = (Button) findViewById(R.id.saveButton);
			// Both save buttons share one listener type, so they behave the same.
			saveButton.setOnClickListener(new AddOrderSaveListener(this));
			Button saveOrderButton = (Button) findViewById(R.id.saveOrderButton);
			saveOrderButton.setOnClickListener(new AddOrderSaveListener(this));
			Button returnButton = (Button) findViewById(R.id.returnButton);
			returnButton.setOnClickListener(new ReturnClickListener(this));
			Button deleteButton = (Button) findViewById(R.id.deleteButton);
			deleteButton.setOnClickListener(new DeleteClickListener(this));
			Button printButton=(Button)findViewById(R.id.PrintButton);
			printButton.setOnClickListener(new PrintClickListener(this));
			Button showOrderDetailButton=(Button)findViewById(R.id.ShowOrderDetailButton);
			showOrderDetailButton.setOnClickListener(new ShowDetailClickListener(this));
			Button addOrderDetailButton=(Button)findViewById(R.id.AddOrderDetailButton);
			addOrderDetailButton.setOnClickListener(new AddDetailClickListener(this));
		}
		/**
		 * Field initializers run while the activity is constructed, before onCreate, so these
		 * listeners already exist when onCreate attaches them.
		 */
		private View.OnTouchListener staffTouchListener = new StaffTouchListener(this);
		private View.OnTouchListener supplierTouchListener = new SupplierTouchListener(this);
	    private View.OnTouchListener dateTouchListener = new AddOrderDateTouchListener(this);
		 private DatePickerDialog.OnDateSetListener dateSetListener = new AddOrderDateSetListener(this); 
		 private View.OnTouchListener totalTouchListener = new AddOrderTotalTouchListener(this);
		@Override
		protected Dialog  onCreateDialog(int id) {
			// Id 999 builds a date picker opened on today's year, month and day, and hands the
			// chosen date to dateSetListener; any other id gets null.
			final Calendar c = Calendar.getInstance(); 
		    switch (id) { 
		    case 999: 
		        return new DatePickerDialog(this, 
		                dateSetListener, 
		                c.get(Calendar.YEAR),
		                c.get(Calendar.MONTH),
		                c.get(Calendar.DAY_OF_MONTH)); 
		    }
		    return null; 
		}  
   
 		  /**
 		   * Sets the flag before save() so a successful write finishes the activity.
 		   */
 		  final void saveAndReturn()
 		  {
 			  saveAndReturn = true;
 			  save();
 		  } 
 		  static private AsyncHttpClient client;
 		  static {
 			  HttpClientHolder.getInstance();
 			  client = HttpClientHolder.getClient();
 		  }
 		  /**
 		   * With no network it only shows a toast and sends nothing; otherwise the reply goes to a
 		   * PostResponseHandler built with this activity, and any exception thrown while posting
 		   * is only logged.
 		   */
 		  final void postRequest(RequestParams params ,String url){
			  new AppUtils();
			  if(!AppUtils.isNetworkConnected(getApplicationContext())){
				  Toast.makeText(getApplicationContext(), getString(R.string.NetworkIsUnavailable), Toast.LENGTH_LONG).show();
				  return;
			  }
			  try {
				client.post(url, params, new PostResponseHandler(this));
			} catch (Exception e) {
				Log.d("onFinish", e.getMessage());
			}
		}

 		  // prefixes a single-character value with "0"
 		  static String padZero(String value)
 		  {
 			  // Example: "7" becomes "07", while "12" and "" come back unchanged.
 			  return value.length() == 1 ? "0" + value : value;
 		  }
 			 
    	  /**
    	   * Returns the current local time as "yyyy-MM-dd HH:mm:ss". The text is formatted, parsed
    	   * back, and a zero-day shift applied, which leaves the same value. If parsing fails, the
    	   * Date created on entry is used.
    	   */
    	  static String currentDateTime()  
    	{  
    		Date date=new Date(); 
    		Calendar calendar = Calendar.getInstance();
    		String StrCurTime=DateFormat.format("yyyy-MM-dd HH:mm:ss", new Date()).toString();; 
			 SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  
			  try{  
			    date=sdf.parse(StrCurTime);  
			  }catch(Exception e){  
			  }  
			  calendar.setTime(date);     
			  calendar.add(Calendar.DAY_OF_YEAR, 0); 
			   StrCurTime = DateFormat.format("yyyy-MM-dd HH:mm:ss", calendar.getTime()).toString();
    		return  StrCurTime;   
    	}  
    	  /**
    	   * Looks up a string resource whose name is the given text, such as "add" or "find", in
    	   * AppUtils.packageName. A null name is treated as "add". An unknown name gives id 0,
    	   * getString throws, and the method returns "".
    	   */
    	  private String getResourceByName( String aString)
    	  {
    		    if(aString==null){  
    		    	aString="add";
    		    } 
    		    String mResourceString="";
		        String mPackagesName= AppUtils.packageName;
		        try {
		            int mResId = getResources().getIdentifier(aString, "string", mPackagesName);
		            mResourceString = getString(mResId);
		        } catch (Exception e) {
		            return "";
		        }
		        return mResourceString;
    	  }
    	  /**
    	   * Remembers the category, then shows a one-field dialog that reuses the server-URL
    	   * layout to ask for the new entry's name; addCategoryItem later reads
    	   * categoryNameEditText.
    	   */
    	  private void showAddDialog(String aCategory) {
    		     category = aCategory;
    		    LayoutInflater factory = LayoutInflater.from(this);
    		    final View textEntryView = factory.inflate(R.layout.set_server_url, null);	
    		    categoryNameEditText = (EditText) textEntryView.findViewById(R.id.EditTextServerURL);  
    		    final AlertDialog dialog = new AlertDialog.Builder(this)    
    		     .setTitle(getString(R.string.Add)+" "+getResourceByName(aCategory))
    		     .setView(textEntryView)   		     
    		     .setPositiveButton(R.string.OK,new  DialogInterface.OnClickListener(){
    		      // Left empty because the real handler is attached after show(); the builder
    		      // needs a listener here to create the OK button at all.
    		      public void onClick(DialogInterface dialog, int whichButton)  { 
    		    	  } 
    		     })   		
    		     .create(); 	   
    		// getButton only returns the dialog's buttons once the dialog has been shown, so the
    		// listeners must be replaced after this call. Replacing the button's own click
    		// listener also stops the dialog from closing by itself.
    		dialog.show();  		 
    		dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new AddOrderDialogConfirmListener(this,dialog));
    		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new AddOrderDialogDismissListener(this,dialog));
     } 		    

    	  /**
    	   * Builds the receipt text from the saved company details plus the order report and sends
    	   * it to a printer screen.
    	   */
    	  static void printOrder(AddOrder order) {
    		  String orderNum = order.orderNumEditText.getText().toString();
    		  SharedPreferences prefs = order.getSharedPreferences("user_info", MODE_PRIVATE);
    		  String companyName = prefs.getString("companyName", "0");
    		  String phone = prefs.getString("phone", "0");
    		  String address = prefs.getString("address", "0");
    		  // A company name shorter than two characters, including the default "0", counts as
    		  // missing, so the user is sent to fill in their details and nothing prints.
    		  if (companyName.length() < 2) {
    			  Intent intent = new Intent();
    			  intent.setClass(order, PerfectUserInfo.class);
    			  order.startActivityForResult(intent, 0);
    			  return;
    		  }
    		  // Flags "1" and "2" print an "invoicing" report; every other flag, null included,
    		  // prints a "sell" report.
    		  String printType = !"1".equals(order.orderFlag) && !"2".equals(order.orderFlag) ? "sell" : "invoicing";
    		  // OrderReport output holds English placeholder words that are swapped for localized
    		  // labels. String.replace is literal and hits every match, so any field value holding
    		  // a placeholder word also changes.
    		  String body = OrderReport.buildOrderReport(orderNum, printType)
    				  .replace("ordernum", order.getString(R.string.OrderNumber))
    				  .replace("date", order.getString(R.string.DateTime))
    				  .replace("shouldpay", order.getString(R.string.ShouldPay))
    				  .replace("actualpay", order.getString(R.string.ActuallyPay))
    				  .replace("name", order.getString(R.string.Name)).replace("phone", order.getString(R.string.Phone))
    				  .replace("staff", order.getString(R.string.Staff));
    		  String header = order.getString(R.string.CompanyName) + ":" + companyName + "\n" + order.getString(R.string.Address)
    				  + ":" + address + "\n" + order.getString(R.string.Phone) + ":" + phone + "\n\n";
    		  String printString = header + body;
    		  Log.i("print", "print=" + printString);
    		  SharedPreferences printPrefs = order.getSharedPreferences("user_info", MODE_PRIVATE);
    		  String printerAddress = printPrefs.getString("printerAddress", "");
    		  // The text is stored under "printString" as well as passed in the intent.
    		  SharedPreferences.Editor editor = printPrefs.edit();
    		  editor.putString("printString", printString);
    		  editor.commit();
    		  // With a saved printer address the text goes straight to PrintDataActivity.
    		  // Otherwise BluetoothActivity is opened for a result, with the text in a bundle.
    		  if (printerAddress.length() > 0) {
    			  Intent intent = new Intent();
    			  intent.setClass(order, PrintDataActivity.class);
    			  Log.i("", "address=" + printerAddress);
    			  intent.putExtra("printerAddress", printerAddress);
    			  intent.putExtra("printString", printString);
    			  order.startActivity(intent);
    			  return;
    		  }
    		  Intent intent = new Intent();
    		  intent.setClass(order, BluetoothActivity.class);
    		  Bundle bundle = new Bundle();
    		  bundle.putString("printString", printString);
    		  intent.putExtras(bundle);
    		  order.startActivityForResult(intent, 0);
    	  }

		 /**
		  * One listener serves both Yes and No, so it must tell the buttons apart by the button
		  * code it receives.
		  */
		 DialogInterface.OnClickListener deleteListener = new AddOrderConfirmListener(this);
    	 final void delete() {
    		 // Without an order id there is nothing to delete and no prompt appears.
    		 if(orderId != null) {
   		    	AlertDialog dialog = new AlertDialog.Builder(this)
					    			.setMessage("Are you sure to delete?")
					    			.setPositiveButton("Yes", deleteListener)
					    			.setNegativeButton("No", deleteListener)
					    			.show();
    			}
    	  } 	

    	  /**
    	   * Opens the matching detail list for this order number.
    	   */
    	  static void showOrderDetail(AddOrder order) {
    		  Intent intent = new Intent();
    		  Log.i("aa", "goto");
    		  Bundle bundle = new Bundle();
    		  bundle.putString("ordernum", order.orderNumEditText.getText().toString());
    		  // Intent.putExtras copies the bundle as it is at that moment, so the flag added
    		  // below reaches the intent only through the second putExtras call at the end.
    		  intent.putExtras(bundle);
    		  Class target;
    		  // A flag below 3 opens Purchase with the same flag. Flag "3" opens Sell with "1" and
    		  // "4" opens Sell with "2". A null or non-numeric flag makes parseInt throw
    		  // NumberFormatException.
    		  if (Integer.parseInt(order.orderFlag) < 3) {
    			  bundle.putString("flag", order.orderFlag);
    			  target = Purchase.class;
    		  } else {
    			  bundle.putString("flag", "3".equals(order.orderFlag) ? "1" : "2");
    			  target = Sell.class;
    		  }
    		  intent.setClass(order, target);
    		  intent.putExtras(bundle);
    		  order.startActivityForResult(intent, 0);
    	  }

    	  static void addOrderDetail(AddOrder order) {
    		  // Staff is checked first, then supplier, and the toast names the first one missing;
    		  // only with both set does the detail screen open in add mode with id "0".
    		  if (!"0".equals(order.staffId) && !"".equals(order.staffId)) {
    			  if (!"0".equals(order.supplierId) && !"".equals(order.supplierId)) {
    				  Intent intent = new Intent();
    				  Bundle bundle = new Bundle();
    				  intent.setClass(order, AddOrderDetail.class);
    				  bundle.putString("flag", order.orderFlag);
    				  bundle.putString("mode", "add");
    				  bundle.putString("id", "0");
    				  // The current amount due is passed on only when it is non-empty and numeric.
    				  if (order.shouldPayEditText.getText().length() > 0 && AppUtils.isNumeric(order.shouldPayEditText.getText().toString())) {
    					  bundle.putString("totalpay", order.shouldPayEditText.getText().toString());
    				  }
    				  bundle.putString("staffid", order.staffId);
    				  bundle.putString("supplierid", order.supplierId);
    				  bundle.putString("ordernum", order.orderNumEditText.getText().toString());
    				  bundle.putString("addDateTime", order.dateEditText.getText().toString());
    				  // Marks the reply so onActivityResult copies the returned "totalpay" into
    				  // both pay fields.
    				  order.requestType = "orderdetail";
    				  intent.putExtras(bundle);
    				  order.startActivityForResult(intent, 1);
    				  return;
    			  }
    			  Toast.makeText(order.getApplicationContext(),
    					  order.getString(R.string.PleaseInput) + order.getString(R.string.space)
    					  + order.getString(R.string.supplier), Toast.LENGTH_LONG).show();
    			  return;
    		  }
    		  Toast.makeText(order.getApplicationContext(),
    				  order.getString(R.string.PleaseInput) + order.getString(R.string.space)
    				  + order.getString(R.string.Staff), Toast.LENGTH_LONG).show();
    	  }

    	  static void calculateTotal(AddOrder order) {
    		  if (!"".equals("0") && !"".equals("0")) {
    			  String.format("%1.2f", Float.valueOf(Float.valueOf("0").floatValue() * Float.valueOf("0").floatValue()))
    			  		.replace(".00", "");
    			  return;
    		  }
    		  Toast.makeText(order.getApplicationContext(),
    				  order.getString(R.string.PleaseInput) + order.getString(R.string.space)
    				  + order.getString(R.string.Number) + order.getString(R.string.space)
    				  + order.getString(R.string.PurchasePrice), Toast.LENGTH_LONG).show();
    	  }

    	  /**
    	   * Asks the server's DeleteData handler to remove this order id from the "order" table,
    	   * as the saved user.
    	   */
    	  static void deleteOrder(AddOrder order) {
    		  SharedPreferences prefs = order.getSharedPreferences("user_info", MODE_PRIVATE);
    		  // The server base URL comes from preferences and falls back to the weburl string
    		  // resource; service paths are added to it directly.
    		  String serverUrl = prefs.getString("server", order.getString(R.string.weburl));
    		  RequestParams params = new RequestParams();
    		  params.put("userid", prefs.getString("userid", "0"));
    		  order.requestType = "delete";
    		  params.put("id", order.orderId);
    		  params.put("table", "order");
    		  order.postRequest(params, serverUrl + "httpBusiness/DeleteData.ashx");
    	  }

    	  /**
    	   * Sends a new lookup entry named in the add dialog to the server's AddData handler; an
    	   * empty name sends nothing.
    	   */
    	  static void addCategoryItem(AddOrder order) {
    		  String name = order.categoryNameEditText.getText().toString();
    		  if (name != null && name.length() != 0) {
    			  SharedPreferences prefs = order.getSharedPreferences("user_info", MODE_PRIVATE);
    			  String serverUrl = prefs.getString("server", order.getString(R.string.weburl));
    			  RequestParams params = new RequestParams();
    			  String userId = prefs.getString("userid", "0");
    			  String addTime = currentDateTime();
    			  params.put("userid", userId);
    			  params.put("mode", "add");
    			  String tableData = "";
    			  // Each category builds one JSON record ending in "|" for its table.
    			  // JSONObject.quote wraps and escapes the typed name, while the user id is
    			  // inserted without quotes. Category one, color and size all go to productType
    			  // and differ only in "belong".
    			  if ("CategoryOne".equals(order.category)) {
    				  tableData = "{\"typename\":" + JSONObject.quote(name) + ",\"id\":0,\"typeindex\":0,\"serverid\":0,\"belong\":\"product"
    						  + "\",\"datafrom\":2,\"addtime\":\"" + addTime + "\",\"flag\":1,\"userid\":" + userId + "}|";
    				  params.put("table", "productType");
    				  params.put("tableData", tableData);
    			  } else if ("Color".equals(order.category)) {
    				  tableData = "{\"typename\":" + JSONObject.quote(name) + ",\"id\":0,\"typeindex\":0,\"serverid\":0,\"belong\":\"color"
    						  + "\",\"datafrom\":2,\"addtime\":\"" + addTime + "\",\"flag\":1,\"userid\":" + userId + "}|";
    				  params.put("table", "productType");
    				  params.put("tableData", tableData);
    			  } else if ("Size".equals(order.category)) {
    				  tableData = "{\"typename\":" + JSONObject.quote(name) + ",\"id\":0,\"typeindex\":0,\"serverid\":0,\"belong\":\"size"
    						  + "\",\"datafrom\":2,\"addtime\":\"" + addTime + "\",\"flag\":1,\"userid\":" + userId + "}|";
    				  params.put("table", "productType");
    				  params.put("tableData", tableData);
    			  } else if ("Supplier".equals(order.category)) {
    				  tableData = "{\"id\":0,\"flag\":0,\"datafrom\":3,\"remarks\":\"\",\"overdraft\":0,\"actualpay\":0,\"address\":\"\",\"name\":"
    						  + JSONObject.quote(name) + ",\"phone\":\"\",\"belong\":\"supplier\",\"serverid\":0,\"userid\":" + userId
    						  + "}|";
    				  params.put("table", "supplier");
    				  params.put("tableData", tableData);
    			  } else if ("Warehouse".equals(order.category)) {
    				  tableData = "{\"remark\":\"\",\"serverid\":0,\"id\":0,\"datafrom\":3,\"userid\":" + userId
    						  + ",\"flag\":1,\"capacity\":0,\"warehousename\":" + JSONObject.quote(name) + "}|";
    				  params.put("table", "Warehouse");
    				  params.put("tableData", tableData);
    			  } else if ("Staff".equals(order.category)) {
    				  tableData = "{\"id\":0,\"password\":\"1\",\"username\":" + JSONObject.quote(name)
    						  + ",\"departmentid\":0,\"datafrom\":1,\"addeditdel\":1,\"flag\":1,\"address\":\"\",\"remark\":\"\",\"addtime\":\""
    						  + currentDateTime() + "\",\"phone\":\"\",\"userrole\":1,\"serverid\":0,\"userid\":" + userId + "}|";
    				  params.put("table", "user");
    				  params.put("tableData", tableData);
    			  }
    			  Log.i("tableData", tableData);
    			  String url = serverUrl + "httpbusiness/AddData.ashx";
    			  // The category name itself becomes the request type for this post.
    			  order.requestType = order.category;
    			  order.postRequest(params, url);
    		  }
    	  }

    	  /**
    	   * Asks the server for product types of every "belong" group. requestType is left as it
    	   * is.
    	   */
    	  static void loadProductTypes(AddOrder order) {
    		  SharedPreferences prefs = order.getSharedPreferences("user_info", MODE_PRIVATE);
    		  String serverUrl = prefs.getString("server", order.getString(R.string.weburl));
    		  String userId = prefs.getString("userid", "0");
    		  RequestParams params = new RequestParams();
    		  params.put("userid", userId);
    		  params.put("belong", "all");
    		  order.postRequest(params, serverUrl + "httpbusiness/jxc/getProductType.ashx");
    	  }

    	  // doubles single quotes so the value can be used inside a SQL string literal
    	  private static String escapeSql(CharSequence value) {
    		  // Example: O'Neil becomes O''Neil.
    		  return value.toString().replace("'", "''");
    	  }

    	  /**
    	   * In find mode, returns the filled filters as a query string. Otherwise, validates the
    	   * form and writes the order to the local database, inserting a row if the order number
    	   * is new and updating it either way.
    	   */
    	  final void save() {
    		  //检测该订单以往是否就有，如果没有再加进去
    		  
    		  Log.i("save","save1111");
    		    String shouldPay = shouldPayEditText.getText().toString();
    		  	String actualPay = actuallyPayEditText.getText().toString();
    	  		String shipping=shippingEditText.getText().toString();
    	  		String preferential=preferentialEditText.getText().toString();
    	  		String remark=remarkEditText.getText().toString();
    	  		String date=dateEditText.getText().toString();
    	  		String orderNum=orderNumEditText.getText().toString();
    	  		Log.i("save", "aa1111");
    	  		Log.i("save", "shouldpay="+shouldPay+"actualpay="+actualPay+"shipping="+shipping+"Preferential="+preferential);
    	  		 String tableData = "";
    		    if ("find".equals(mode)) {
    		    	Intent intent = this.getIntent();	   
    		    	StringBuilder sql = new StringBuilder("");
					    // Only chosen or typed fields become filters. A supplier "5" and remark
					    // "ok" give "&supplierid=5&remark=ok", returned as the "sql" extra with
					    // RESULT_OK before the screen closes.
					    if(!"0".equals(supplierId)){
					    	sql.append("&supplierid="+supplierId); 
					    }
					    if(!"0".equals(staffId)){
					    	sql.append("&staffid="+staffId); 
					    }
					    if(!"".equals(remark)){
					    	sql.append("&remark="+remark);
				    	}				    	
				    	if(!"".equals(date)){
				    		sql.append("&date="+date);
				    	}				    	
				    	if(!"".equals(orderNum)){
				    		sql.append("&ordernum="+orderNum);
				    	}
    		    	Bundle b = new Bundle();   		  
    		    	b.putString("sql", sql.toString()); 
    		    	intent.putExtras(b);			        
    		    	this.setResult(Activity.RESULT_OK, intent);  				    
			        this.finish(); 
    		    }
    		    else{
    		  	// The checks run in this order and stop at the first failure with a toast naming
    		  	// that field; tableData then stays empty and the database step below is skipped.
    		  	if ("0".equals(staffId)||"".equals(staffId)) {
    				Toast.makeText(getApplicationContext(), 
    					getString(R.string.PleaseInput)+getString(R.string.space)+getString(R.string.Staff),
    					Toast.LENGTH_LONG).show();
    			}
    			else if ("0".equals(supplierId)||"".equals(supplierId)) {
    				Toast.makeText(getApplicationContext(), 
        					getString(R.string.PleaseInput)+getString(R.string.space)+getString(R.string.supplier),
        					Toast.LENGTH_LONG).show();
    			}
    			else if (!AppUtils.isNumeric(shouldPay)) {
    				Toast.makeText(getApplicationContext(), 
        					getString(R.string.PleaseInput)+getString(R.string.space)+getString(R.string.ShouldPay),
        					Toast.LENGTH_LONG).show();
    			}
    			else if (!AppUtils.isNumeric(actualPay)) {
    				Toast.makeText(getApplicationContext(), 
    					getString(R.string.PleaseInput)+getString(R.string.space)+getString(R.string.ActuallyPay),
    					Toast.LENGTH_LONG).show();
    			}
    			else if (!AppUtils.isNumeric(shipping)) {
    				Toast.makeText(getApplicationContext(), 
    					getString(R.string.PleaseInput)+getString(R.string.space)+getString(R.string.Shipping),
    					Toast.LENGTH_LONG).show();
    			}
    			else if (!AppUtils.isNumeric(preferential)) {
    				Toast.makeText(getApplicationContext(), 
    					getString(R.string.PleaseInput)+getString(R.string.space)+getString(R.string.Preferential),
    					Toast.LENGTH_LONG).show();
    			}
    			else{    
    				Log.i("save", "333");
    				SharedPreferences prefs= getSharedPreferences("user_info", MODE_PRIVATE);
    				String UserId=prefs.getString("userid", "0");				
    					 // Only the emptiness of tableData is used further down: it is non-empty
    					 // exactly when every check has passed outside find mode.
    					 String temp = "{\"id\":" + orderId + ","
    	        					+ "\"serverid\":" + orderId + "," 
    	        					+ "\"flag\":" + 1 + "," 
    	        					+ "\"supplierid\":" + supplierId + "," 
    	        					+ "\"staffid\":" + staffId + ","
    	        					+ "\"warehouseid\":" + 0 + ","
    	        					+ "\"ordernum\":'"+orderNum+"',"
    	        					+"\"shouldpay\":"+shouldPay+",\"actualpay\":" + actualPay + ",\"preferential\":" +preferential+","
    	        					+"\"shipping\":"+shipping+","
    	        					+"\"addtime\":'"
    	        					+date+"',"
    	        					+"\"remark\":"
    	        					+"'"+remark+"'"+
    	        					"}"
    	        					+ "|";
    	        			Log.i("tabledata", temp);
    	        			// Replacing "null" turns a missing orderId into 0, so "\"id\":null"
    	        			// becomes "\"id\":0". Any "null" typed in the remark is replaced too.
    	        			tableData = temp.replace("null", "0");
    					}
    		   }  
    		   if (tableData.length() > 0) {		   
    	    			Log.i("save","save1122");
    	    		   // The first column of the count query comes back as text, and "0" means no
    	    		   // row has this order number yet.
    	    		   String count = ServerIdLookup.queryFirstString("select count(*) as num from orders where ordernum='" +
    				       escapeSql(orderNumEditText.getText()) + "' ");
    	    		   if ("0".equals(count)) {
    	    			   Log.i("save","save1133");
    		    			SharedPreferences prefs= getSharedPreferences("user_info", MODE_PRIVATE); 	
    		    			String ServerUrl=prefs.getString("server", getString(R.string.weburl));	
    		    			String UserId=prefs.getString("userid", "0");				
    		    			String addtime=dateEditText.getText().toString();
    		    			// A new row gets the user, order number, both pay amounts, supplier,
    		    			// staff, flag and date, with shipping and preferential set to '0' and
    		    			// an empty remark; the update that follows fills those in.
    		    			InvoicingDatabase.executeSql("insert into orders(serverid,userid,ordernum,actualpay,shouldPay,shipping,Preferential,remark,supplierid,staffid,flag,addtime)" +
    		                    "  values (0,"+UserId+",'"+ escapeSql(orderNumEditText.getText()) + "','" +
    		            		escapeSql(actuallyPayEditText.getText()) + "','" +
    		            		escapeSql(shouldPayEditText.getText())+ "','0','0',''," + supplierId + "," + staffId + "," + orderFlag + ",'" + escapeSql(addtime) + "')");  		    			
    	    		    }
    	    		   Log.i("save","save1144");
    		    	// Runs for new and existing orders alike, so shipping, preferential and remark
    		    	// always take the form's values. ShouldPay and the other columns are written
    		    	// only by the insert.
    		    	InvoicingDatabase.executeSql("update Orders set ActualPay='" +
    						escapeSql(actuallyPayEditText.getText()) + "', Shipping='" + 
    		            		escapeSql(shippingEditText.getText()) + "', Preferential='" + 
    		            		escapeSql(preferentialEditText.getText()) + "', remark='" + 
    		            		escapeSql(remarkEditText.getText()) + "'"+
    		            		" where ordernum='" + escapeSql(orderNumEditText.getText()) + "'"); 
    		    		// Finishes only when saveAndReturn was set before the call;
    		    		// SaveContinueButton keeps the screen open.
    		    		if (saveAndReturn) this.finish();
    		    		return;	    	}
    		    }    		    
    	  /**
    	   * Opens the product list in select mode with request code 1.
    	   */
    	  public void ChoseProduct(View v) {
  		    requestType="ChoseProduct";
  		    Intent intent = new Intent(this, ProductList.class);
  		    Bundle bundle = new Bundle();
  		    bundle.putString("mode", "select");
  		    intent.putExtras(bundle);  		    
  		    startActivityForResult(intent,1); 
  		   
  		}
    	  /**
    	   * Maps the pressed button to a category name, which also titles the dialog through
    	   * getResourceByName. An unknown button returns before any dialog appears, though
    	   * requestType has already changed.
    	   */
    	  public void addCategory(View v) {
    		    requestType="addCategory";
    		    switch(v.getId()) {
    		    case R.id.addCategoryOneButton:
    		       category = "CategoryOne";
    		       Log.i("ss", "1 click");
    	    	   break;
    		    case R.id.addCategoryTwoButton:
    		       category = "CategoryTwo";
    		       Log.i("ss", "2 click");
    		       break;
    		    case R.id.addColorButton:
    		       category = "Color";
    		       Log.i("ss", "3 click");
    		       break;
    		    case R.id.addSizeButton:
    		       category = "Size";
    		       Log.i("ss", "4 click");
    		       break;
    		    case R.id.addSupplierButton:
    		       category = "Supplier";
    		       Log.i("ss", "5 click");
    		       break;
    		    case R.id.addSalesButton:
    		       category = "Staff";
    		       Log.i("ss", "5 click");
    		       break;
    		    case R.id.addWarehouseButton:
    			   category = "Warehouse";
    			   Log.i("ss", "5 click");
    			   break;
    		    default:
    		       return;
    			    }
    		    showAddDialog(category);
    		}

  		/**
  		 * Sets saveAndReturn before each save so the button decides whether the screen closes.
  		 */
  		public void barButtonClick(View v) {
		    switch(v.getId()) {
		    	case R.id.SaveContinueButton:
		    		saveAndReturn = false;
		    		save();
		    		break;
		    	case R.id.SaveReturnButton:	    	
		    		saveAndReturn();		    		
		    		break;
		    }
		 }  
      
       public void refreshButtonClick(View v)
       {
    	   switch(v.getId())
    	   { 
    	    default:
    	    	break;
    	   }
       }
       @Override
       protected void onActivityResult(int requestCode,
                        int resultCode,
                        Intent data)
 {     
	   Bundle bundle;  
     // Only successful replies are handled, chosen by requestType. Each branch ends the method, so
     // at most one applies.
     if (resultCode == Activity.RESULT_OK) {         
		
			if ("ChoseSupplier".equals(requestType)) {
			       bundle = data.getExtras();  		        
			        if (bundle != null) {        
			        	// The chosen supplier's "Id" replaces supplierId and its "name" is shown.
			        	// A bundle without "Id" leaves supplierId null, which the "0" and ""
			        	// checks do not catch.
			        	supplierId= bundle.getString("Id");	  
			        	supplierEditText.setText( bundle.getString("name"));		   
			       }      
			        return;
			} 	
			if ("ChoseStaff".equals(requestType)) {
			       bundle = data.getExtras();  		        
			        if (bundle != null) {        
			        	staffId= bundle.getString("Id");	  
			        	staffEditText.setText( bundle.getString("name"));		   
			       }      
			        return;
			}	
			if ("orderdetail".equals(requestType)) {
			       bundle = data.getExtras();  		        
			       if (bundle != null) {        
			        	// The detail screen's total becomes both the amount due and the amount
			        	// paid.
			        	shouldPayEditText.setText(bundle.getString("totalpay"));
			        	actuallyPayEditText.setText(bundle.getString("totalpay"));			   
			       }
			       return;      
			}	
			if (resultCode != Activity.RESULT_OK && resultCode == Activity.RESULT_CANCELED) { 
    	   Toast.makeText(this, "Camera unavailable", Toast.LENGTH_SHORT)
    	   .show(); 
			}
       }
  } 
  public void scanBarcode(View v) {
		// Opens the scanner with request code 1000 only when camera permission is already granted;
		// otherwise the method does nothing and asks for nothing.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
			requestType="scanBarcode";
			Intent intent = new Intent();			
			intent.putExtra("message", "haha");
			intent.setClass(this, SimpleScannerActivity.class);  
			
			this.startActivityForResult(intent,1000); 
		}
	}

}
