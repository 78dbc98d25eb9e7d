/*
 * Activity form for entering a leave request with start and end dates, a title and a subject,
 * which are checked and then posted to the server. onCreate reads the mode and id extras, prefills
 * the start date and wires touch and click listeners from companion classes that take this
 * activity. The save listener calls save(), which validates the fields, builds one JSON record and
 * posts it through the process-wide client from HttpClientHolder. onCreateDialog builds the date
 * and time pickers under ids 1 and 2. The server address and user identity come from the
 * "user_info" shared preferences.
 */
package com.welverex.OA;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.welverex.invoice.R;
import com.welverex.net.HttpClientHolder;
import com.welverex.util.AppUtils;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class AddAskForLeave extends Activity{

	private String mode;
	private String id;
	EditText fromDateEdit;
	EditText toDateEdit;
	private EditText titleEdit;
	private EditText subjectEdit;
	private HashMap dataMap;
	private String action;
	private String flag;
	private String ids;									
    String pickerTarget=null;
    ProgressDialog progressDialog;
    /**
     * Shared by every instance of the activity; the static block fetches it once when the class
     * loads, after HttpClientHolder.getInstance() has run.
     */
    private static AsyncHttpClient  httpClient;
    static {
    	HttpClientHolder.getInstance();
    	httpClient=HttpClientHolder.getClient();
    }
    public AddAskForLeave() {
		super();
    }
	/**
	 * Returns the current local date and time as "yyyy-MM-dd HH:mm:ss". The text is formatted,
	 * parsed back into a Date and formatted again, so the result matches the first formatting. If
	 * parsing fails, someDate keeps the Date created at entry.
	 */
	private static String getCurrentTime() {
		Date someDate = new Date();
		Calendar c = Calendar.getInstance();
		String strDateTime = DateFormat.format("yyyy-MM-dd HH:mm:ss",
				new Date()).toString();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			someDate = sdf.parse(strDateTime);
		} catch (Exception e) {

		}
		c.setTime(someDate);
		c.add(Calendar.DAY_OF_YEAR, 0);
		strDateTime = DateFormat.format("yyyy-MM-dd HH:mm:ss",
				c.getTime()).toString();
		return strDateTime;
	}

	// Pads a single character with a leading zero
	static String pad(String text) {
		// For example "5" becomes "05", while "12" and an empty string come back unchanged.
		return text.length() == 1 ? "0" + text : text;
	}

	private View.OnTouchListener fromTouchListener = new AddAskForLeaveFromTouchListener(this);

    private View.OnTouchListener toTouchListener = new AddAskForLeaveToTouchListener(this);


	/**
	 * Checks the fields in a fixed order: start, end, the order of the two, title, then subject.
	 * It stops at the first failure with a toast, so the user sees one message per tap.
	 * Preferences are read and the post is made only when every check passes.
	 */
	final void save() {
		Log.i("save", "11");
		String fromDatetime = fromDateEdit.getText().toString();
		String toDatetime = toDateEdit.getText().toString();
		String title = titleEdit.getText().toString();
		String subject = subjectEdit.getText().toString();
		Toast toast;
		Log.i("save", "12");
		String stringTip = getString(R.string.PleaseInput);
		String stringSpace = getString(R.string.space);
		String stringTitle;
		if ("".equals(fromDatetime)) {
			stringTitle = getString(R.string.FromDateTime);
			toast = Toast.makeText(
					getApplicationContext(),
					stringTip + stringSpace + stringTitle, Toast.LENGTH_LONG);
			toast.show();
			return;
		}
		if ("".equals(toDatetime)) {
			stringTitle = getString(R.string.ToDateTime);
			toast = Toast.makeText(
					getApplicationContext(),
					stringTip + stringSpace + stringTitle, Toast.LENGTH_LONG);
			toast.show();
			return;
		}
		Long from;
		Long to;
		// Stripping '-', ' ' and ':' turns a "yyyy-MM-dd HH:mm:ss" value into a 14-digit number
		// and a date-only value into 8 digits, so values in the same format compare in time order.
		// Any other character left in the text makes Long.valueOf throw NumberFormatException.
		from = Long.valueOf(fromDatetime.replace("-", "")
				.replace(" ", "").replace(":", ""));
		to = Long.valueOf(toDatetime.replace("-", "").replace(" ", "").replace(":", ""));
		if ((from) > (to)) { // 判断开始日期是否大于结束日期
			toast = Toast
					.makeText(
							getApplicationContext(),
							getString(R.string.Start_date_can_not_be_greater_than_the_end_date),
							Toast.LENGTH_LONG);
			toast.show();
			return;
		}
		if ("".equals(title)) {
			stringTitle = getString(R.string.Title);
			toast = Toast.makeText(
					getApplicationContext(),
					stringTip + stringSpace + stringTitle, Toast.LENGTH_LONG);
			toast.show();
			return;
		}
		if ("".equals(subject)) {
			stringTitle = getString(R.string.Subject);
			toast = Toast.makeText(
					getApplicationContext(),
					stringTip + stringSpace + stringTitle, Toast.LENGTH_LONG);
			toast.show();
			return;
		}
		RequestParams params = new RequestParams();
		
		// When preferences are missing, the server falls back to the weburl resource and the user,
		// role and staff ids fall back to "0".
		SharedPreferences sharedPreferences = this.getSharedPreferences(
				"user_info", Context.MODE_PRIVATE);
		String serverHostName = sharedPreferences.getString("server",
				getString(R.string.weburl));
		String userId = sharedPreferences.getString("userid", "0");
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
			String time = getCurrentTime();
			// Title and subject go through JSONObject.quote, which escapes quotes and backslashes.
			// staffid and userId are inserted bare as JSON numbers, and the dates and add time are
			// placed between quotes as typed. The record ends with a "|" separator.
			tableData = "{\"staffid\":" + staffid + ",\"touserid\":" + userId + ",\"title\":" + JSONObject.quote(title) + ",\"subject\":" + JSONObject.quote(subject) + ",\"addtime\":\"" + time + "\",\"fromdate\":\"" + fromDatetime + "\",\"todate\":\"" + toDatetime + "\"}" + "|";
			Log.i("tabledata", tableData);

			params.put("tableData", tableData);
			params.put("userid", userId);
			params.put("role", userRole);
			params.put("mode", "add");
			params.put("table", "leave");
			action = "submitorder";
			// The endpoint path is appended directly, so the stored server value must end with a
			// slash.
			String website = serverHostName + "httpBusiness/adddata.ashx";
			// Without a connection nothing is posted and only a toast is shown.
			if (AppUtils.isNetworkConnected(getApplicationContext())) {
				try {

					httpClient.post(website, params,
							new AddAskForLeaveResponseHandler(this));
				} catch (Exception e) {
					
				}
			} else {
				stringTitle = getString(R.string.NetworkIsUnavailable);
				Toast.makeText(getApplicationContext(), stringTitle,
						Toast.LENGTH_LONG).show();
			}		
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.add_askforleave);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.titlebar_done);
		TextView titleTextView = (TextView) findViewById(R.id.title);

		Bundle extras = getIntent().getExtras();

		// Reads the keys ids, mode and id. With no extras all three stay null, which save() treats
		// as add mode.
		if (extras != null) {
			ids = extras.getString("ids");
			mode = extras.getString("mode");
			id = extras.getString("id");

		}

		String stringTitle = getString(R.string.Add) + " "
				+ getString(R.string.AskForLeave);
		titleTextView.setText(stringTitle);

		// "find" mode hides the delete button and also leaves the start date empty.
		if ("find".equals(mode)) {
			Button deleteButton = (Button) findViewById(R.id.deleteButton);
			deleteButton.setVisibility(View.GONE);
		}
		this.dataMap = new HashMap();

		this.fromDateEdit = (EditText) findViewById(R.id.FromDateTimeEditText);
		this.toDateEdit = (EditText) findViewById(R.id.ToDateTimeEditText);

		this.titleEdit = (EditText) findViewById(R.id.TitleEditText);
		this.subjectEdit = (EditText) findViewById(R.id.SubjectEditText);

		
		this.fromDateEdit.setOnTouchListener(this.fromTouchListener);
		this.toDateEdit.setOnTouchListener(this.toTouchListener);
		if (!"find".equals(mode)) {
			String dateString = getCurrentTime();
			String[] temp;
			// Keeps only the part before the space, so the field starts with today's date and no
			// time.
			temp = dateString.split("\\ ");
			dateString = temp[0];
			this.fromDateEdit.setText(dateString);
		}

		Button returnButton = (Button) findViewById(R.id.returnButton);
		returnButton.setOnClickListener(new AddAskForLeaveCloseListener(this));
		Button saveButton = (Button) findViewById(R.id.saveButton);
		saveButton.setOnClickListener(new AddAskForLeaveSaveListener(this));
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		final Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DAY_OF_MONTH);
		
		
		
		switch (id) {
		
		case 1:
			return new DatePickerDialog(this, new AddAskForLeaveDateSetListener(this), year,
					month, day);
		case 2:
			return new TimePickerDialog(this, new AddAskForLeaveTimeSetListener(this), c
					.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), false);
		}
		return null;
	}



}
