/*
 * Shows a form for one work report (date, title, remark, report text) with at most one photo, and
 * posts it to the server as a single-row JSON string. onCreate reads the "ids", "mode" and "id"
 * extras and wires separate listener classes for the date field, the return button and the save
 * button. Photos are rows in the local Images table: loadImageNames moves rows with pid 0 to the
 * current report id and then lists them. onResume and addPhoto both call it, onResume shows the
 * first image, and onStop drops unclaimed rows when the activity finishes.
 */
package com.welverex.OA;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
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
import android.view.View.OnTouchListener;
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

public class AddWorkReport extends Activity {
	EditText dateEditText;
	ProgressDialog progressDialog;
	/**
	 * File names under the external "pictures" folder, reloaded on every onResume; save attaches
	 * only the first one.
	 */
	private ArrayList imageNames;
	/**
	 * A "find" mode hides the delete button and leaves the date empty; a null or "0" reportId
	 * means the report has no id yet, and flag becomes "1" on the first save.
	 */
	private String mode, flag, ids, action, reportId;
	private EditText titleEditText, remarkEditText, workReportEditText;
	private HashMap dataMap;
	/**
	 * Window features must be requested before setContentView, and the custom title layout can
	 * only be set after that, so these three calls must stay in this order.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.add_workreport);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.titlebar_done);
		TextView titleTextView = (TextView) findViewById(R.id.title);
		// 获取发送来的参数
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			ids = bundle.getString("ids");
			mode = bundle.getString("mode");
			reportId = bundle.getString("id");
		}

		titleTextView.setText(getString(R.string.Add) + " "
				+ getString(R.string.WorkReport));

		if ("find".equals(mode)) {
			Button deleteButton = (Button) findViewById(R.id.deleteButton);
			deleteButton.setVisibility(View.GONE);
		}
		dataMap = new HashMap();
		dateEditText = (EditText) findViewById(R.id.DateTimeEditText);
		titleEditText = (EditText) findViewById(R.id.TitleEditText);
		remarkEditText = (EditText) findViewById(R.id.RemarkEditText);
		workReportEditText = (EditText) findViewById(R.id.WorkReportEditText);
		dateEditText.setOnTouchListener(dateTouchListener);
		if (!"find".equals(mode)) {
			// currentDateTime returns "yyyy-MM-dd hh:mm:ss"; splitting at the space keeps only the
			// date part as the default.
			String[] timesStrings = currentDateTime().split("\\ ");
			dateEditText.setText(timesStrings[0]);
		}
		Button returnButton = (Button) findViewById(R.id.returnButton);
		returnButton.setOnClickListener(new CloseWorkReportListener(this));

		Button saveButton = (Button) findViewById(R.id.saveButton);
		saveButton.setOnClickListener(new AddWorkReportSaveListener(this));

	}

	/**
	 * Field initializers run when the activity is constructed, so this listener already exists
	 * when onCreate attaches it.
	 */
	private OnTouchListener dateTouchListener = new AddWorkReportTouchListener(
			this);

	/**
	 * Dialog id 999 is the only one built: a date picker opened at today's date; any other id
	 * returns null and no dialog is made.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Calendar c = Calendar.getInstance();
		switch (id) {
		case 999:
			return new DatePickerDialog(this, dateSetListener,
					c.get(Calendar.YEAR), c.get(Calendar.MONTH),
					c.get(Calendar.DAY_OF_MONTH));
		}
		return null;
	}

	private OnDateSetListener dateSetListener = new AddWorkReportDateSetListener(
			this);

	/**
	 * The current time is formatted, parsed back and formatted again; if the parse fails, the Date
	 * created at the start is used instead, so the result is the current moment either way.
	 */
	private static String currentDateTime() {
		String dateString;
		Date currentDate = new Date();
		Calendar cal = Calendar.getInstance();
		dateString = DateFormat
				.format("yyyy-MM-dd hh:mm:ss", new Date()).toString();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
		try {
			currentDate = formatter.parse(dateString);
		} catch (Exception e) {
			// do nothing
		}
		cal.setTime(currentDate);
		cal.add(Calendar.DAY_OF_YEAR, 0);
		return DateFormat.format("yyyy-MM-dd hh:mm:ss",
				cal.getTime()).toString();
	}

	// Prefixes a single character with "0", e.g. "5" -> "05"
	static String padZero(String value) {
		return value.length() == 1 ? "0" + value : value;
	}

	/**
	 * One AsyncHttpClient is shared by every instance; it is read once, at class load, after the
	 * holder's getInstance has run.
	 */
	private static AsyncHttpClient httpClient;
	static {
		HttpClientHolder.getInstance();
		httpClient = HttpClientHolder.getClient();
	}

	/**
	 * The date, the title and the report text are checked in that order; the first empty one shows
	 * a toast and nothing is posted. The remark may be empty. The server falls back to
	 * R.string.weburl, and the user, role and staff ids fall back to "0".
	 */
	final void save() {
		Log.i("save", "11");
		String dateString = dateEditText.getText().toString();
		String titleString = titleEditText.getText().toString();
		String remarkString = remarkEditText.getText().toString();
		String reportString = workReportEditText.getText().toString();
		Log.i("save", "12");
		if ("".equals(dateString)) {
			Toast.makeText(
					getApplicationContext(),
					getString(R.string.PleaseInput) + getString(R.string.space)
							+ getString(R.string.DateTime), Toast.LENGTH_LONG)
					.show();
		} else if ("".equals(titleString)) {
			Toast.makeText(
					getApplicationContext(),
					getString(R.string.PleaseInput) + getString(R.string.space)
							+ getString(R.string.Title), Toast.LENGTH_LONG)
					.show();
		} else if ("".equals(reportString)) {
			Toast.makeText(
					getApplicationContext(),
					getString(R.string.PleaseInput) + getString(R.string.space)
							+ getString(R.string.WorkReport), Toast.LENGTH_LONG)
					.show();
		} else {
			RequestParams params = new RequestParams();
			SharedPreferences sharedPreferences = getSharedPreferences(
					"user_info", Context.MODE_PRIVATE);
			String server = sharedPreferences.getString("server",
					getString(R.string.weburl));
			String userid = sharedPreferences.getString("userid", "0");
			String userRole = sharedPreferences.getString("userrole", "0");
			String user_staffid = sharedPreferences.getString("staffid", "0");
			Log.i("save", "14");
			params.put("userid", userid);

			// Resetting reportId here also changes the pid that later loadImageNames calls use.
			if ("add".equals(mode) || reportId == null) {
				reportId = "0";
			}
			if (flag == null) {
				flag = "1";
			}

			// RequestParams.put with a File declares FileNotFoundException, so the catch is needed
			// even after the exists check.
			if(imageNames!=null&&imageNames.size()>0)
			{
				try {
		            String pathString= Environment.getExternalStorageDirectory()
							+ "/pictures/"+imageNames.get(0);
					File file = new File(pathString);
					if(file.exists())
					{
					  params.put("file0", file);
					  Log.i("putfile", "putfile");
					}
		        } catch (FileNotFoundException e) {
		        }
			}
			// The JSON is built by concatenation, with the title, remark and report text quoted
			// and escaped by JSONObject.quote. The workreport field is the report text, a space,
			// then the remark, and the trailing '|' closes the single row.
			String tableData = "{\"staffid\":" + user_staffid+",\"touserid\":"+userid
					+ ",\"title\":" + JSONObject.quote(titleString) + ",\"remark\":"
					+ JSONObject.quote(remarkString) + ",\"workreport\":" + JSONObject.quote(reportString
					+ " " + remarkString) + ",\"addtime\":\"" + dateString
					+ "\"}|";
			// staffid and touserid are inserted unquoted. Example: staffid "3", userid "7", title
			// "A", empty remark, report "R" and date D give
			// {"staffid":3,"touserid":7,"title":"A","remark":"","workreport":"R ","addtime":"D"}|.
			Log.i("tabledata", tableData);
			params.put("tableData", tableData);

			params.put("userid", userid);
			params.put("role", userRole);
			// The server is always sent mode "add", whatever mode the activity was opened with.
			params.put("mode", "add");
			params.put("table", "workreport");
			action = "submitorder";
			String postUrl = server + "httpBusiness/adddata.ashx";
			// The reply goes to AddWorkReportResponseHandler. Without a network connection only a
			// toast is shown.
			if (AppUtils.isNetworkConnected(getApplicationContext()) == true) {
				try {
					httpClient.post(postUrl, params,
							new AddWorkReportResponseHandler(this));
				} catch (Exception ex) {

				}

			} else {
				Toast.makeText(getApplicationContext(),
						getString(R.string.NetworkIsUnavailable),
						Toast.LENGTH_LONG).show();
			}
		}
	}	
	/**
	 * If the first listed image exists on disk, the list is passed to the local viewer starting at
	 * position 0. If there are no images or that file is missing, the cropper opens instead. Each
	 * loadImageNames call also runs its pid update.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void addPhoto(View view) {
		view.getId();
		Log.i("click", "click0");
		ArrayList list=loadImageNames();
		if(list.size()>0)
		{
		
		String pathString= Environment.getExternalStorageDirectory()
				+ "/pictures/"+list.get(0);
		Log.i("click pathString", "pathString:"+pathString);
		File file = new File(pathString);
		if(file.exists())
		{
			list=loadImageNames();
			if(list.size()>0)
			{
		        Intent intent = new Intent(this, ImagePlayLocalActivity.class);           
		        intent.putExtra("com.nostra13.example.universalimageloader.IMAGES",
		                   (String[]) list.toArray(new String[list.size()]));
		        intent.putExtra("com.nostra13.example.universalimageloader.IMAGE_POSITION", 0);
		        startActivityForResult(intent, 1);
			}
		}
		else
		{
			openCropImage();
		}
		}
		else
		{
			openCropImage();
		}
	}
	
	/**
	 * The cropper gets mode "photo" and the report id as "productid", with "0" when there is no
	 * id. Both screens use request code 1.
	 */
	private void openCropImage()
	{
		Log.i("getPhoto", "getPhoto");
		action = "getphoto";
		Intent intent = new Intent();
		intent.setClass(AddWorkReport.this, CropImageActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("mode", "photo");
		bundle.putString("productid", reportId == null ? "0" : reportId);
		intent.putExtras(bundle);
		startActivityForResult(intent, 1);
	}
	
	/**
	 * The image list is reloaded on each resume, so the button shows the Images table as it is
	 * when the activity comes back from the viewer or the cropper.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		Log.i("view will appear", "view will appear");
		Log.i("loadImage", "loadImage");
		imageNames = loadImageNames();
		Log.i("loadImage", "loadImage size="+imageNames.size());
        String packnameString=AppUtils.packageName;
        Log.i("packnameString", packnameString);
        int count=imageNames.size();
		// Only one slot is filled: the loop runs once with i = 0 and looks up the view id
		// "ImageButton0" in the package held by AppUtils.packageName.
		for (int i=0;i<=0;i++)
		{
			int vresId=this.getResources().getIdentifier("ImageButton"+i, "id", packnameString);
			ImageButton imageButton = (ImageButton) findViewById(vresId);
			if(count>0)
			 {
				String pathString= Environment.getExternalStorageDirectory()
							+ "/pictures/"+imageNames.get(0);
				File file=new File(pathString);
				if(file.exists())
				{
						Log.i("file", "file exists:"+pathString);
						Bitmap bitmap=BitmapFactory.decodeFile(pathString);
					          if (bitmap != null) {
					              // The bitmap is scaled to 280×280 without filtering, whatever
					              // its aspect ratio.
					              Bitmap mt = Bitmap.createScaledBitmap(bitmap, 280, 280, false);
					              imageButton.setImageBitmap(mt);
					              Log.i("pathString", "pathString:"+pathString);
					          }
					          else
					          {
					              imageButton.setImageBitmap(null);
					          }
				}
				else
				{
					Log.i("file", "file not exists "+pathString);
					 // A missing file, an undecodable file and an empty list all clear the button
					 // image.
					 imageButton.setImageBitmap(null);
				}
			 }
			 else
			 {				
				        imageButton.setImageBitmap(null);
			 }
		}//end for
	}

	/**
	 * Long.parseLong normalises the id (for example "007" becomes "7") and throws on a non-numeric
	 * id, so only digits reach the SQL. When there is no report id, pid is 0: the update changes
	 * nothing and the select returns the unclaimed rows.
	 */
	private ArrayList loadImageNames()	
	{
		ArrayList list = new ArrayList<>();
		String pid=String.valueOf(Long.parseLong(reportId==null?"0":reportId));	
		  Log.i("pidString", pid);
		    //将pid为0先更换为reportId
			String sqlString="update Images set pid="+pid+" where pid=0";
			InvoicingDatabase.executeSql(sqlString);
		String selectSql = "select imageName  from Images where pid="
				+ String.valueOf(pid);
		Cursor cursor = InvoicingDatabase.queryCursor(selectSql, null);
		while (cursor.moveToNext()) {
			list.add(cursor.getString(0));
		}
		cursor.close();
		return list;
	}
	
	@Override
	protected void onStop()
	{
		super.onStop();
		Log.i("on stop", "on stop");
		// Images rows still at pid 0 when the activity closes are discarded, so photos left
		// unclaimed do not carry over to the next report; a stop for the viewer or the cropper
		// keeps them.
		if (isFinishing()) InvoicingDatabase.executeSql("delete from Images  where pid=0");
	}
}
