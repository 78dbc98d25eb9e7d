/*
 * Activity form for posting a news item with an optional photo. onCreate reads the mode and id
 * extras, prefills the date and wires listeners. save() validates the date, title and work report.
 * For users whose stored role is "1" it posts one JSON record plus the first attached image
 * through the shared HttpClientHolder client; for other roles it shows a dialog instead. Photos
 * are tracked in the local Images table by pid: loadImageNames assigns rows still at pid 0 to the
 * current id and lists them, onResume shows the first one, addPhoto either views the images or
 * opens the crop screen, and onStop deletes rows left at pid 0 when the activity finishes.
 */
package com.welverex.OA;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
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

import org.json.JSONObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class AddNewsList extends Activity {
	private String mode;
	private String id;
	EditText dateEdit;
	private EditText titleEdit;
	private EditText remarkEdit;
	private EditText workReportEdit;

	private HashMap dataMap;
	private String action;
	private String flag;

	private String ids;

	ProgressDialog progressDialog;
	private ArrayList  imageNames;
	/**
	 * Shared by every instance of the activity; the static block fetches it once when the class
	 * loads.
	 */
	private static AsyncHttpClient  httpClient;
    static {
    	HttpClientHolder.getInstance();
    	httpClient=HttpClientHolder.getClient();
    }
	 
	public AddNewsList() {
		super();
	}

	/**
	 * Returns the current local time as "yyyy-MM-dd hh:mm:ss", where hh is the 12-hour clock with
	 * no AM/PM marker. onCreate keeps only the date part.
	 */
	private  static String getCurrentTime() {
		Date someDate = new Date();
		Calendar c = Calendar.getInstance();
		String strDateTime = DateFormat.format("yyyy-MM-dd hh:mm:ss",
				new Date()).toString();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
		try {
			someDate = sdf.parse(strDateTime);
		} catch (Exception e) {

		}
		c.setTime(someDate);
		c.add(Calendar.DAY_OF_YEAR, 0);
		strDateTime = DateFormat.format("yyyy-MM-dd hh:mm:ss", c.getTime()).toString();
		return strDateTime;
	}

	// Pads a single character with a leading zero
	static String pad(String text) {
		// For example "7" becomes "07", while "10" and an empty string come back unchanged.
		return text.length() == 1 ? "0" + text : text;
	}


	private View.OnTouchListener dateTouchListener = new AddNewsListTouchListener(this);

	/**
	 * Passed to the date picker that onCreateDialog builds for id 999.
	 */
	private DatePickerDialog.OnDateSetListener dateSetListener = new AddNewsListDateSetListener(
					this);

	/**
	 * Remark is the only optional field. The checks run in the order date, title, work report, and
	 * stop at the first empty field with a toast.
	 */
	final void save() {
		Log.i("save", "11");
		String dateString = dateEdit.getText().toString();
		String title = titleEdit.getText().toString();
		String workReport = workReportEdit.getText().toString();
		String remark = remarkEdit.getText().toString();
		Log.i("save", "12");
		String stringTip = getString(R.string.PleaseInput);
		String stringSpace = getString(R.string.space);
		String stringTitle = "";
		if ("".equals(dateString)) {
			stringTitle = getString(R.string.DateTime);
			Toast.makeText(getApplicationContext(),
					stringTip + stringSpace + stringTitle, Toast.LENGTH_LONG).show();
			return;
		}
		if ("".equals(title)) {
			stringTitle = getString(R.string.Title);
			Toast.makeText(getApplicationContext(),
					stringTip + stringSpace + stringTitle, Toast.LENGTH_LONG).show();
			return;
		}

		if ("".equals(workReport)) {
			stringTitle = getString(R.string.WorkReport);
			Toast.makeText(getApplicationContext(),
					stringTip + stringSpace + stringTitle, Toast.LENGTH_LONG).show();
			return;

		}

		RequestParams params = new RequestParams();
		SharedPreferences sharedPreferences = this.getSharedPreferences(
				"user_info", Context.MODE_PRIVATE);
		String serverHostName = sharedPreferences.getString("server",
				getString(R.string.weburl));
		String userId = sharedPreferences.getString("userid",  "0");
		String userRole=sharedPreferences.getString("userrole", "0");
		String staffid=sharedPreferences.getString("staffid", "0");
		Log.i("save", "14");
		params.put("userid", userId);
		String tableData = null;

		// An id of "0" marks a new record; it is used in add mode or when no id was passed.
		if (("add".equals(mode)) || (id == null)) {
			id = "0"; // 增加
		}

		if (flag == null) {
			flag = "1"; // 正常
		} 
		// Only role "1" may post. Any other role, including the "0" default when no role is
		// stored, gets a dialog whose YES and NO buttons go to companion listeners.
		if ("1".equals(userRole)){
			// imageNames is the list loaded in onResume. Only its first image is sent, as part
			// "file0", and only if that file still exists under the external pictures folder.
			if (imageNames!=null && imageNames.size()>0){
				try {
					String localAddr=Environment.getExternalStorageDirectory()+"/pictures/";
					String pathString = localAddr + (String) imageNames.get(0);
					File f=new File(pathString);
					if (f.exists()){
						params.put("file0", f);
						Log.i("putfile", "putfile");

					}
				} catch (FileNotFoundException e) {
				}

	
			}
			
			
			// Title, work report and remark are joined with no separator into one quoted news
			// string. userId goes in bare as a number, the date goes in as typed, and the record
			// ends with "|".
			tableData = "{\"userid\":" + userId + ",\"news\":" + JSONObject.quote(title	+ workReport + remark)
					+ ",\"addtime\":\"" + dateString + "\"" + "}" + "|";
			Log.i("tabledata", tableData);

			params.put("tableData", tableData);
			params.put("userid", userId);
			params.put("role", userRole);
			params.put("mode", "add");
			params.put("table", "news");
			action = "submitorder";
			String website = serverHostName + "httpBusiness/adddata.ashx";
			// Without a connection nothing is posted and only a toast is shown.
			if (AppUtils.isNetworkConnected(getApplicationContext())) {

				try {
					httpClient.post(website, params,
							new AddNewsListResponseHandler(this));
				} catch (Exception e) {
				}
			} else {
				stringTitle = getString(R.string.NetworkIsUnavailable);
				Toast.makeText(getApplicationContext(), stringTitle,
						Toast.LENGTH_LONG).show();
			}
		}else{

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("");
		builder.setMessage("Employees are not allowed to add news");
		builder.setCancelable(false)
				.setPositiveButton("YES",
						new AddNewsListFinishListener(this))
				.setNegativeButton("NO",	
						new AddNewsListDialogCancelListener(this));
		builder.show();

		}
	}

	/**
	 * Passes mode "photo" and the current id, or "0", as productid to the crop screen. Request
	 * code 1 is also used when addPhoto opens the viewer.
	 */
	private void  openPhotoCrop() {
		Log.i("getPhoto", "getPhoto");
		action = "getphoto";
		Intent intent = new Intent();
		intent.setClass(AddNewsList.this, CropImageActivity.class);
		Bundle b = new Bundle();
		b.putString("mode", "photo");
		String pidString="0";
		if (id != null) {
			pidString =  id;
		}

		b.putString("productid",pidString );
		intent.putExtras(b);
		startActivityForResult(intent, 1);

	}
/**
 * Returns the image names for the current record. The id is trimmed and parsed as a long, so only
 * a plain number reaches the SQL: " 42 " gives 42 and "abc" gives 0. Rows still at pid 0 are first
 * moved to that number, so each call claims the images added since the previous call. When the
 * number is 0, the update changes nothing.
 */
private ArrayList loadImageNames(){
	ArrayList arrayList = new ArrayList();
	String pidString="0";
	if (id != null) {
		try {
			pidString = String.valueOf(Long.parseLong(id.trim()));
		} catch (NumberFormatException e) {
			pidString = "0";
		}
	}
	Log.i("pidString",pidString);
	String sql = "update Images set pid="+pidString+" where pid=0" ;
	InvoicingDatabase.executeSql(sql);	
	sql="select imageName  from Images where pid="+pidString;
    Cursor cursor=InvoicingDatabase.queryCursor(sql, null);
    // Reads column 0 of every row; the cursor is closed after the loop.
    while (cursor.moveToNext()){ 
    	arrayList.add(cursor.getString(0));
    }
    cursor.close();
	return arrayList;
}


	/**
	 * If the first stored image exists on disk, opens the local viewer at position 0 with all the
	 * names. If there are no images or the first file is missing, opens the crop screen to take a
	 * photo.
	 */
	public void addPhoto(View v) {
		int id=v.getId();
		Log.i("click", "click"+"0");
		
		ArrayList arrayList= loadImageNames();
		if (arrayList.size()>0) { 
			 
			String localAddr=Environment.getExternalStorageDirectory()+"/pictures/";
			String pathString = localAddr + (String) arrayList.get(0);
			 
			Log.i("click pathString", "pathString:"+pathString);
			File file = new File(pathString);
			if ((file).exists()) {
				 
				// Reloads the list, so any rows moved from pid 0 since the first call are
				// included.
				ArrayList images= loadImageNames();
						 
				if (images.size()>0) { 
					Intent intent = new Intent(AddNewsList.this, ImagePlayLocalActivity.class);
					intent.putExtra("com.nostra13.example.universalimageloader.IMAGES",
						(String[]) images.toArray(new String[images.size()]));
					intent.putExtra("com.nostra13.example.universalimageloader.IMAGE_POSITION", 0);
					startActivityForResult(intent, 1);
				}
				 
			} else {
				openPhotoCrop();
			}
		}else{
			openPhotoCrop();
		}
		
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.add_news);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.titlebar_done);
		TextView titleTextView = (TextView) findViewById(R.id.title);
		Bundle extras = getIntent().getExtras();

		if (extras != null) {
			ids = extras.getString("ids");
			mode = extras.getString("mode");
			id = extras.getString("id");

		}

		String stringTitle = getString(R.string.Add) + " "
				+ getString(R.string.News);
		titleTextView.setText(stringTitle);

		// "find" mode hides the delete button and also leaves the date field empty.
		if ("find".equals(mode)) {
			Button deleteButton = (Button) findViewById(R.id.deleteButton);
			deleteButton.setVisibility(View.GONE);
		}
		this.dataMap = new HashMap();

		this.dateEdit = (EditText) findViewById(R.id.DateTimeEditText);
		this.titleEdit = (EditText) findViewById(R.id.TitleEditText);
		this.remarkEdit = (EditText) findViewById(R.id.RemarkEditText);
		this.workReportEdit = (EditText) findViewById(R.id.WorkReportEditText);

		this.dateEdit.setOnTouchListener(this.dateTouchListener);
		if (!"find".equals(mode)) {
			String dateString = getCurrentTime();
			String[] temp;
			// Keeps only the part before the space, so the field starts with today's date and no
			// time.
			temp = dateString.split("\\ ");
			dateString = temp[0];
			this.dateEdit.setText(dateString);
		}
		Button returnButton = (Button) findViewById(R.id.returnButton);
		returnButton.setOnClickListener(new AddNewsListCloseListener(this));
		Button saveButton = (Button) findViewById(R.id.saveButton);
		saveButton.setOnClickListener(new AddNewsListSaveListener(this));
	}


	@Override
	protected Dialog onCreateDialog(int id) {
		final Calendar c = Calendar.getInstance();
		int yyyy = c.get(Calendar.YEAR);
		int mm = c.get(Calendar.MONTH);
		int dd = c.get(Calendar.DAY_OF_MONTH);
		switch (id) {
		case 999:
			return new DatePickerDialog(this, this.dateSetListener, yyyy, mm, dd);
		}
		return null;
	}



	@Override
	protected void onResume() {
		super.onResume();
		Log.i("view will appear", "view will appear");
		int size;
		Log.i("loadImage", "loadImage");
		imageNames = loadImageNames();
		Log.i("loadImage", "loadImage size="+imageNames.size());
		int i = 0;
		String pathString;
		size = imageNames.size();

		ImageButton imageButtonView;
		
		String packageName= AppUtils.packageName;
		Log.i("packnameString",packageName);
		i = 0;
		String localAddr=Environment.getExternalStorageDirectory()+"/pictures/";
		// The loop runs once, for i = 0, so only the button whose resource name is ImageButton0 in
		// AppUtils.packageName is filled.
		while (i <= 0) {
			imageButtonView = (ImageButton) findViewById(getResources()
					.getIdentifier("ImageButton" + i, "id",  packageName));
			// Each case that cannot show the first image clears the button: no images, a missing
			// file, or a file BitmapFactory cannot decode.
			if (size > 0) {
				pathString = localAddr + (String) imageNames.get(0);
				File file = new File(pathString);
				if ((file).exists()) {
					Log.i("file", "file exists:" + pathString);
					Bitmap bitmap = BitmapFactory.decodeFile(pathString);
					if (bitmap != null) {
						// Scales the image to 280 by 280 without keeping the aspect ratio, with
						// filtering off.
						bitmap = Bitmap.createScaledBitmap(bitmap, 280, 280,
								false);
						imageButtonView.setImageBitmap(bitmap);

						Log.i("pathString", "pathString:" + pathString);
					} else {

						imageButtonView.setImageBitmap(bitmap = null);

					}
				} else {
					Log.i("file", "file not exists " + pathString);
					imageButtonView.setImageBitmap(null);
				}
			} else {

				imageButtonView.setImageBitmap(null);
			}

			i = i + 1;
		}

		
		
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.i("on stop", "on stop");
		// Rows still at pid 0 are removed only when the activity is finishing, so images never
		// assigned to a record do not carry over to the next form. A plain stop keeps them.
		if (isFinishing()) InvoicingDatabase.executeSql("delete from Images  where pid=0");	

	
	
	}


}
