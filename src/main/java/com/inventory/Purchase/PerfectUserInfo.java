/*
 * Shows a form where the signed-in user completes their profile. It has two spinners filled from
 * "ids|names" option strings chosen by device country, five text fields and a single photo button.
 * onCreate builds the form and sends a GET to GetUserList.ashx, handled by
 * PerfectUserInfoLoadCallback; bindData is the helper that fills the form from the comma-separated
 * record. onResume reads locally stored image names from the Images table and draws the first one
 * on ImageButton0. save checks the form, requires either a local image or a photo already known
 * from the server, and posts everything to Login.ashx. The "user_info" preferences supply the
 * server URL and user id for every request and also cache four profile fields.
 */
package com.inventory.Purchase;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.welverex.ImagesLoad.CropImageActivity;
import com.welverex.ImagesLoad.ImagePlayLocalActivity;
import com.welverex.database.InvoicingDatabase;
import com.welverex.invoice.R;
import com.welverex.net.HttpClientHolder;
import com.welverex.util.AppUtils;
import com.welverex.util.BuyDialogClickListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class PerfectUserInfo extends Activity  {
	/**
	 * Shared client taken from HttpClientHolder; it is set in the static block and set again in
	 * onCreate before the first request.
	 */
	private static AsyncHttpClient httpClient;
	Spinner businessTypeSpinner,confidentialSpinner;
	EditText userNameEditText,companyNameEditText,addressEditText,phoneEditText,businessScopeEditText;
	private HashMap extraData;
	private String productId,productIds, mode;

	ProgressDialog progressDialog;
	String lastAction;
	String dateTarget;
	/**
	 * Set to false in onCreate and to true by bindData (server photo name present) or by save
	 * (local file found). save unboxes it, so onCreate must have run first.
	 */
	Boolean hasPhoto;
	/**
	 * Image names from the Images table, refreshed on every onResume; save and the photo button
	 * only use the first entry.
	 */
	private ArrayList imageNames;

	static {
		HttpClientHolder.getInstance();
		httpClient = HttpClientHolder.getClient();
	}
	 
	// options format: "id1,id2,...|name1,name2,..."
	private static List parseOptions( String options) {
		 
		// A string with no "|", or one starting with it, becomes one placeholder pair:
		// "0,|select," splits to ids ["0"] and names ["select"] because split drops trailing empty
		// strings.
		if(options.indexOf("|")<=0){
		options="0,|select,";	
		}
		
		List<SpinnerItem> pairList = new ArrayList<SpinnerItem>();

		if (options.indexOf("|") >= 0) {
			try {
				String[] arrayValue = options.split("\\|");
				String[] ids = arrayValue[0].split("\\,");
				String[] names = arrayValue[1].split("\\,");

				// Iterates over ids. If names is shorter, the index exception is caught below, and
				// the pairs added before it stay in the list.
				for (int i = 0, j = ids.length; i < j; i++) {
					pairList.add(new SpinnerItem(ids[i], names[i]));
				}
			} catch (Exception ex) {
				Log.d("json error", ex.getMessage());
			}
		}

		return pairList;
	}
	 
	/**
	 * Selects the first item whose key equals value ignoring case. Null, empty or unmatched values
	 * leave the current selection unchanged.
	 */
	private static void selectSpinnerValue(Spinner spinner, String value) {
		Log.i("value=",String.valueOf(value));
		if (value != null && !"".equals(value) && value.length() > 0) 
		{
			if (spinner != null) {
				ArrayAdapter adapter = (ArrayAdapter) spinner.getAdapter();
			 
				for (int i = 0; i < adapter.getCount(); i++) {
					SpinnerItem item = (SpinnerItem) adapter.getItem(i);
					if (item.getKey().equalsIgnoreCase(value)) {
						spinner.setSelection(i);
						return;
					}
				}
			}
		}
	}
	
	private void fillSpinner(String options, Spinner spinner) {
		ArrayAdapter adapter = new ArrayAdapter(this,	android.R.layout.simple_spinner_dropdown_item, parseOptions(options));
		
		spinner.setAdapter(adapter);
	}

	// fills the form from the comma separated user record returned by the server
	static void bindData(PerfectUserInfo info, String response) {
		SharedPreferences sp = info.getSharedPreferences("user_info", 0);
		String server = sp.getString("server", info.getString(R.string.weburl));
		sp.getString("userid", "0");
		// Without a limit, split drops trailing empty fields. "a,b,c,d,e,f,,3,1," therefore yields
		// 9 values, so the user name at index 9 is not set.
		String[] values = response.split("\\,");
		if (values.length > 7) {
			Log.i(" response", " response=" + String.valueOf(response));
			selectSpinnerValue(info.businessTypeSpinner, "" + values[7]);
			if (values.length > 8) {
				selectSpinnerValue(info.confidentialSpinner, "" + values[8]);
			}
			info.companyNameEditText.setText(values[4]);
			info.phoneEditText.setText(values[2]);
			info.businessScopeEditText.setText(values[5]);
			info.addressEditText.setText(values[3]);
			if (values.length > 9) {
				info.userNameEditText.setText(values[9]);
			}
			// Caches four fields under the same keys that save writes.
			SharedPreferences.Editor editor = sp.edit();
			editor.putString("address", "" + values[3]);
			editor.putString("phone", "" + values[2]);
			editor.putString("companyName", "" + values[4]);
			editor.putString("CompanyBusiness", "" + values[5]);
			editor.commit();
			if (values.length > 6) {
				String photoName = values[6];
				// An empty photo name leaves hasPhoto false, so save will insist on a local image.
				if (photoName.length() > 0) {
					info.hasPhoto = true;
					String photoUrl = server + "picture/user/Thumbnail/" + photoName;
					// Resolves ImageButton0 by name, the same button onResume draws into.
					int buttonId = info.getResources().getIdentifier("ImageButton0", "id", AppUtils.packageName);
					new ImageButtonLoadTask(info, (ImageButton) info.findViewById(buttonId)).execute(new String[] { photoUrl });
				}
			}
		}
	}

 
	/**
	 * Reads every field before validating; both spinners must hold SpinnerItem entries, as
	 * fillSpinner provides.
	 */
	final void save() {
		Log.i("save", "11");
		final String businessType=((SpinnerItem)businessTypeSpinner.getSelectedItem()).getKey();
		Log.i("save", "111");
		final String confidential=((SpinnerItem)confidentialSpinner.getSelectedItem()).getKey();
		Log.i("save", "112");
		final String phone=phoneEditText.getText().toString();
		Log.i("save", "113");
		final String companyName=companyNameEditText.getText().toString();
		Log.i("save", "114");
		final String businessScope=businessScopeEditText.getText().toString();
		Log.i("save", "115");
		final String address=addressEditText.getText().toString();
		Log.i("save", "12");
		final String userName=userNameEditText.getText().toString();
		// Checks run in the order name, phone, address, company, business scope. The first empty
		// field gets a toast naming it and stops the save; whitespace-only input passes.
		if ("".equals(userName)) {
			Toast toast = Toast.makeText(getApplicationContext(),	getString(R.string.PleaseInput)+getString(R.string.space)+getString(R.string.Name), Toast.LENGTH_LONG);
			toast.show();
			return;
		}
		if ("".equals(phone)) {
			Toast toast = Toast.makeText(getApplicationContext(),	getString(R.string.PleaseInput)+getString(R.string.space)+getString(R.string.Phone), Toast.LENGTH_LONG);
			toast.show();
			return;
		}
		if ("".equals(address)) {
			Toast toast = Toast.makeText(getApplicationContext(),	getString(R.string.PleaseInput)+getString(R.string.space)+getString(R.string.Address), Toast.LENGTH_LONG);
			toast.show();
			return;
		}
		if ("".equals(companyName)) {
			Toast toast = Toast.makeText(getApplicationContext(),	getString(R.string.PleaseInput)+getString(R.string.space)+getString(R.string.CompanyName), Toast.LENGTH_LONG);
			toast.show();
			return;
		}
		if ("".equals(businessScope)) {
			Toast toast = Toast.makeText(getApplicationContext(),	getString(R.string.PleaseInput)+getString(R.string.space)+getString(R.string.BusinessScope), Toast.LENGTH_LONG);
			toast.show();
			return;
		}

		RequestParams params = new RequestParams();
			
		SharedPreferences sp = getSharedPreferences("user_info", 0);
		String server = sp.getString("server",getString(R.string.weburl));
		String userId = sp.getString("userid", "0");
		String role= sp.getString("userrole", "0");
		String staffid= sp.getString("staffid", "0");
		Log.i("save", "14");
		

		params.put("userid", userId);
		SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());
		String str = formatter.format(curDate);
		String appName = "AndroidElinkMerchant";
		 params.put("appname", appName);
		 params.put("phone", phone);
		 params.put("address", address);
		 // The server expects the user name as "xingming", the company as "storeName", the
		 // business type key as "Category" and the confidentiality key as "flag".
		 params.put("xingming", userName);
		 params.put("storeName", companyName);
		 params.put("CompanyBusiness", businessScope);
		 params.put("function", "updateuserinfo");
		 params.put("Category", businessType);
		 params.put("flag", confidential);
		 params.put("location", "");
		 params.put("mapaddress", "");
		 params.put("userid", userId);

		 // Preferences are written before the photo and network checks, so a save that stops later
		 // still updates these cached values.
		 SharedPreferences.Editor editor = sp.edit();
		 editor.putString("address", String.valueOf(address));
		 editor.putString("phone", String.valueOf(phone));
		 editor.putString("companyName", String.valueOf(companyName));
		 editor.putString("CompanyBusiness", String.valueOf(businessScope));
		 editor.commit();
		 lastAction="submitorder";
		 
			String url=server+"AjaxFunction/Login.ashx";
				// With no local images, the save proceeds only if bindData saw a server photo.
				// Otherwise the first local image is attached as "file0" when the file exists.
				if (imageNames == null || imageNames.size() <= 0) {
					if (!hasPhoto){
					Toast.makeText(getApplicationContext(),
							getString(R.string.PleaseInput)+getString(R.string.space)+getString(R.string.Logo), Toast.LENGTH_LONG).show();
					return;
					}
				} 
				else {
					try{ 
					String pathString = Environment.getExternalStorageDirectory()	+ "/pictures/" + imageNames.get(0);
					File myFile = new File(pathString);
					
					if (myFile.exists()) {
						hasPhoto=true;
						params.put("file0", myFile); 
						Log.i("putfile", "putfile"); 
					}
					}catch (FileNotFoundException e) {  
					} 
				}

						new AppUtils();
						// Checked after the parameters are built, so an offline save still updated
						// the preferences above.
						if(!AppUtils.isNetworkConnected(getApplicationContext())){
							Toast toast = Toast.makeText(getApplicationContext(),getString(R.string.NetworkIsUnavailable), Toast.LENGTH_LONG);
							toast.show();
							return;
						}
						
 					try{ 
 						httpClient.post(url, params,  new PerfectUserInfoUpdateCallback(this));
					 
				}catch(Exception ex){}		
	}

	/**
	 * Non-cancelable dialog whose Buy and NotBuy buttons both get this activity for their
	 * listeners.
	 */
	public final void showPurchaseDialog() { 
		AlertDialog.Builder builder = new AlertDialog.Builder(this);  
        builder.setTitle(""); 
        builder.setMessage(getString(R.string.Please_Purchase_On_iosbuy_com)); 
        builder.setCancelable(false) 
        .setPositiveButton(getString(R.string.Buy),new BuyDialogClickListener(this)) 
        .setNegativeButton(getString(R.string.NotBuy), new PerfectUserInfoCancelListener(this)); 
        AlertDialog alert = builder.create(); 
        alert.show(); 
    } 
	/**
	 * If the first stored image exists on external storage, opens the local viewer at position 0
	 * with every image name. Otherwise, and when the list is empty, falls through to the cropper.
	 */
	public void addPhoto(View button) {
		int id = button.getId();

		 
		Log.i("click", "click"+"0");

		String pathString="";
		ArrayList imagePaths = loadImagePaths();
		if (imagePaths.size() > 0) {
	    pathString = Environment.getExternalStorageDirectory() + "/pictures/" + imagePaths.get(0);
	    Log.i("click pathString", "pathString:"+String.valueOf(pathString));
		File myFile = new File(pathString);
		if (myFile.exists()) {
		imagePaths = loadImagePaths();
		if (imagePaths.size() > 0) {
		Intent intent = new Intent(PerfectUserInfo.this, ImagePlayLocalActivity.class);
		// These extra keys are the same ones ProductImageDetail passes to its image viewer.
		intent.putExtra("com.nostra13.example.universalimageloader.IMAGES", (String[])(imagePaths.toArray(new String[imagePaths.size()]))); 
		intent.putExtra("com.nostra13.example.universalimageloader.IMAGE_POSITION", 0);
		PerfectUserInfo.this.startActivityForResult(intent, 1);
			}
 
			return;
		}
		}
		openPhotoCropper();

	}

	/**
	 * Request code 1; a null productId is sent as "0".
	 */
	private void openPhotoCropper() {
		Log.i("getPhoto", "getPhoto"); 

		this.lastAction="getphoto";
		Intent intent = new Intent();
		intent.setClass(this, CropImageActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("mode", "photo");
		bundle.putString("productid", productId==null?"0":productId);
		intent.putExtras(bundle);
		startActivityForResult(intent, 1);

	}

	/**
	 * Each call first reassigns every Images row with pid 0 to the current product, then returns
	 * that product's image names in cursor order.
	 */
	private ArrayList loadImagePaths() {
		ArrayList imagePaths = new ArrayList();
		 
		String pidString = "0";
		 
		if (productId != null) {
			try {
				// Parsing as long puts only a number into the SQL: " 42 " becomes "42", and a
				// non-numeric id stays "0".
				pidString = String.valueOf(Long.parseLong(productId.trim()));
			} catch (NumberFormatException e) {
				Log.i("pidString", "invalid product id");
			}
		}
		Log.i("pidString", pidString);
		// attach images not yet bound to a product to the current one
		String sql = "update Images set pid=" + pidString + " where pid=0";
		InvoicingDatabase.executeSql(sql);

		sql = "select imageName " + " from Images" + " where pid="
				+ String.valueOf(pidString);
		 
		Cursor cursor = InvoicingDatabase.queryCursor(sql, null);

		while (cursor.moveToNext()) {
			imagePaths.add(cursor.getString(0));
		}

		cursor.close();
		return imagePaths;

	}
	private View.OnTouchListener secondTouchListener = new PerfectUserInfoToTouchListener(this);
	private View.OnTouchListener firstTouchListener = new PerfectUserInfoFromTouchListener(this);

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// A custom title must be requested before setContentView, and setFeatureInt must come
		// after it.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.perfect_userinfo);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.titlebar_done);

		TextView customTitle = (TextView) findViewById(R.id.title);
		
		hasPhoto=false;
	 
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			productIds = bundle.getString("ids");
			mode = bundle.getString("mode");
			productId = bundle.getString("id");		 
		}
 		customTitle.setText(getString(R.string.PerfectUserInfo));
 		
 		// In "find" mode the delete button is hidden.
 		if ("find".equals(mode)) {
			Button deleteButton = (Button)findViewById(R.id.deleteButton);
			deleteButton.setVisibility(View.GONE);
		} 	

		businessTypeSpinner=(Spinner)findViewById(R.id.BusinessTypeSpinner);
		confidentialSpinner = (Spinner)findViewById(R.id.ConfidentialSpinner);
 		userNameEditText=(EditText)findViewById(R.id.UserNameEditText);
		companyNameEditText=(EditText)findViewById(R.id.CompanyNameEditText);
		addressEditText=(EditText)findViewById(R.id.AddressEditText);
		phoneEditText=(EditText)findViewById(R.id.PhoneEditText);
		businessScopeEditText=(EditText)findViewById(R.id.BusinessScopeEditText);
		
		extraData = new HashMap();
		 
		Configuration config = getResources().getConfiguration();

		String country = config.locale.getCountry();
		
		// Chinese, Taiwanese and Hong Kong locales get Chinese labels. Both lists use the same 19
		// ids (1–18 and 30), so the stored keys do not depend on locale.
		if (country.equals("CN") || country.equals("TW") || country.equals("HK")) {
			   fillSpinner("1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,30|女装男装,箱包美鞋,运动户外,珠宝配饰,手机数码,家电办公,护肤彩妆,母婴用品,家居家纺,家装设计,全球美食,百货日用,汽车摩托,花鸟文娱,生活服务,生鲜食品饮料,烟茶酒,五金建材,其它", businessTypeSpinner);
			   fillSpinner("1,0|公开,保密", confidentialSpinner);
			} else {
				fillSpinner("1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,30|Women men clothing,Bags shoes,Outdoor exercise,Jewelry accessories,Mobile phone digital,Home appliance,Skin care cosmetics,Maternal and child supplies,Home Furnishing textile,Home decoration design,The global Food,Daily use,Motor vehicle,The flower and bird Entertainment,Life service,Fresh food and beverage,smoke tea wine,Hardware and building materials,Other", businessTypeSpinner);
				fillSpinner("1,0|Public,confidential", confidentialSpinner);
			}
		
		

		Button closeButton = (Button) findViewById(R.id.returnButton); 
		 
		closeButton.setOnClickListener(new PerfectUserInfoCloseListener(this));
		Button saveButton = (Button) findViewById(R.id.saveButton);
		saveButton.setOnClickListener(new PerfectUserInfoSaveListener(this));
		// Fetches the current user's record for this form; the response goes to
		// PerfectUserInfoLoadCallback.
		SharedPreferences sp = getSharedPreferences("user_info", 0);
		String server = sp.getString("server",getString(R.string.weburl));
		String userId = sp.getString("userid", "0");

		RequestParams params = new RequestParams();
		params.put("userid", userId);
		 this.lastAction="getuserdata";
		 
			String url=server+"AjaxFunction/GetUserList.ashx";
			new AppUtils();
			// When offline, returns before the request, leaving the form empty and hasPhoto false.
			if(!AppUtils.isNetworkConnected(getApplicationContext())){
				Toast toast = Toast.makeText(getApplicationContext(),getString(R.string.NetworkIsUnavailable), Toast.LENGTH_LONG);
				toast.show();
				return;
			}
					 
			HttpClientHolder.getInstance();
			httpClient = HttpClientHolder.getClient();
			httpClient.get(url, params,  new PerfectUserInfoLoadCallback(this));
 

	}
	/**
	 * Ids 1 and 2 both open a date picker on today's date with the shared datelistener; any other
	 * id returns null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {

		final Calendar c = Calendar.getInstance();
		switch (id) {
		case 1:
			return new DatePickerDialog(this, datelistener, c
					.get(Calendar.YEAR), c.get(Calendar.MONTH), c
					.get(Calendar.DAY_OF_MONTH));
		case 2:
			return new DatePickerDialog(this, datelistener, c
					.get(Calendar.YEAR), c.get(Calendar.MONTH), c
					.get(Calendar.DAY_OF_MONTH));

		}
		return null;
	}
	private DatePickerDialog.OnDateSetListener datelistener = new PerfectUserInfoDateListener(this);
	 
	/**
	 * Runs after onCreate and on every return from the viewer or cropper, so a newly cropped image
	 * shows up here.
	 */
	@Override
    protected void onResume() {
				super.onResume();
		Log.i("view will appear", "view will appear");


			Log.i("loadImage", "loadImage");
			// loadImagePaths also runs its pid update, binding any new pid 0 images to this
			// product.
			imageNames = loadImagePaths();
			Log.i("loadImage", "loadImage size="+imageNames.size());
			String packnameString=AppUtils.packageName;
			Log.i("packnameString", packnameString);
			String pathString;
			
			int size = imageNames.size();
			final int columnWidth = 280;
			final int columnHeight = 280;
			Bitmap bmp;
			int end=1;
			// end is 1, so only ImageButton0 is processed.
			for (int i = 0; i <= end-1; i++) {
				ImageButton ib = (ImageButton) findViewById(getResources()
						.getIdentifier("ImageButton" + i, "id", packnameString));
				if (size > 0 && i <= (size - 1)) {
					pathString = Environment.getExternalStorageDirectory() + "/pictures/" + imageNames.get(i);	 
					if (new File(pathString).exists()) {
						Log.i("file", "file exists:"+String.valueOf(pathString));
					// The decoded bitmap is scaled to 280×280 without filtering. A decode failure,
					// a missing file or no image at all clears the button.
					bmp = BitmapFactory.decodeFile(pathString);
					if (bmp != null) {
						bmp = Bitmap.createScaledBitmap(bmp, columnWidth,
								columnHeight, false);
						 
						ib.setImageBitmap(bmp);
						Log.i("pathString", "pathString:"+String.valueOf(pathString));
					} else
						ib.setImageBitmap(null);

				} else {
					ib.setImageBitmap(null);
					Log.i("file", "file not exists "+String.valueOf(pathString));
					 
				}
				} else
					ib.setImageBitmap(null);
			}
	 
	}
	
 
}
