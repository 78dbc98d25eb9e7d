/*
 * Screen for entering an approval with a date, a cost, a subject and one photo. Photos are rows in
 * the local Images table keyed by pid. Rows at pid 0 belong to the record being entered, and
 * loadImageNames moves them onto the current id before reading. onResume reloads the names and
 * shows the first image on ImageButton0. save checks the fields, builds a form from the user_info
 * preferences, the first image and a JSON tableData string, and posts it to adddata.ashx through a
 * shared client. The server's answer goes to AddApprovalResponseHandler.
 */
package com.welverex.OA;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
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

public class AddApproval extends Activity {
	String pickerTarget;
	EditText dateTimeEdit;
	private EditText costEdit;
	private EditText subjectEdit;
	ProgressDialog progressDialog;
	/**
	 * The record id from the starting intent. It is null or "0" for a new record, and save sets it
	 * to "0" in add mode.
	 */
	private String id=null;
	private String ids;
	/**
	 * Set from the intent. In add mode save sends id 0. In find mode the delete button is hidden
	 * and the date is not prefilled.
	 */
	private String mode=null;
	private String action=null;
	private String status;
	private HashMap cache;
	/**
	 * Image names for the current record. They are refreshed on every onResume and read by save
	 * for the upload.
	 */
	private ArrayList<String> imagePaths;
	private final static AsyncHttpClient httpClient;
	static {
		// On class load, getInstance runs before the shared client is read with getClient.
		HttpClientHolder.getInstance();
		httpClient=HttpClientHolder.getClient();
	}
	private View.OnTouchListener dateTouchListener=new AddApprovalFromTouchListener(this);
	private View.OnTouchListener costTouchListener=new AddApprovalToTouchListener(this);

	/**
	 * Returns now as yyyy-MM-dd hh:mm:ss text, where hh is the hour on a 12-hour clock. If the
	 * parse fails, date keeps the current time, so the result is the same either way.
	 */
	static private String currentDateTime() {
		Date date = new Date();
		Calendar calendar = Calendar.getInstance();
		String string_date = DateFormat.format("yyyy-MM-dd hh:mm:ss", new Date()).toString();
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
		try{date = df.parse(string_date);} catch(Exception e) {};
		calendar.setTime(date);	
		calendar.add(Calendar.DAY_OF_YEAR, 0);		
		return DateFormat.format("yyyy-MM-dd hh:mm:ss", calendar.getTime()).toString();
	}

	// Pads a single-character value with a leading zero
	static String padZero(String value) {
		// Worked example: 7 gives 07, while 12 or an empty string is returned unchanged.
		return value.length()==1 ? "0"+value : value;
	}
	
	/**
	 * Opens CropImageActivity in photo mode with request code 1. It passes the record id as
	 * productid, or 0 for a new record.
	 */
	private void openCropper() {
		Log.i("getPhoto", "getPhoto");
		action="getphoto";		
		Intent intent=new Intent();
		intent.setClass(this, com.welverex.ImagesLoad.CropImageActivity.class);
		Bundle bundle=new Bundle();
		bundle.putString("mode","photo");
		bundle.putString("productid",id==null? "0" : id);
		intent.putExtras(bundle);		
		this.startActivityForResult(intent, 1);
	}
	
	/**
	 * First moves every Images row still at pid 0 onto the current id, then reads each imageName
	 * for that id in cursor order. For a new record pidString stays 0, so the update changes
	 * nothing and the pid 0 rows are returned. Worked example: an id of " 007 " is trimmed and
	 * parsed to 7. An id that is not a whole number makes parseLong throw.
	 */
	private ArrayList loadImageNames() {

		ArrayList imageNames=new ArrayList();
		String pidString="0";
		if (id!=null){
			pidString=String.valueOf(Long.parseLong(id.trim()));
		}
		Log.i("pidString", pidString);
		InvoicingDatabase.executeSql("update Images set pid="+pidString+" where pid=0");
		Cursor cur=InvoicingDatabase.queryCursor("select imageName  from Images where pid="+pidString, null); 		
		while(cur.moveToNext()){ 
			String name=cur.getString(0);
			imageNames.add(name);
		}
		cur.close();
		return imageNames;
	}
	
	/**
	 * Stops at the first empty field among date, cost and subject, and shows a toast naming it;
	 * nothing is sent in that case.
	 */
	final void save() {
		Log.i("save", "11");
		String DateTime=dateTimeEdit.getText().toString();
		String Cost=costEdit.getText().toString();
		String Subject=subjectEdit.getText().toString();	
		Log.i("save", "12");
		if ("".equals(DateTime)){
			Toast.makeText(getApplicationContext(), getString(R.string.PleaseInput) + getString(R.string.space) + getString(R.string.DateTime),Toast.LENGTH_LONG).show();
			return;
		}
		if ("".equals(Cost)){
			Toast.makeText(getApplicationContext(), getString(R.string.PleaseInput) + getString(R.string.space) + getString(R.string.Cost),Toast.LENGTH_LONG).show();
			return;
		}
		if ("".equals(Subject)){
			Toast.makeText(getApplicationContext(), getString(R.string.PleaseInput) + getString(R.string.space) + getString(R.string.Subject),Toast.LENGTH_LONG).show();
			return;
		}
		RequestParams params=new RequestParams();
		SharedPreferences preferences=this.getSharedPreferences("user_info",MODE_PRIVATE);	
		// The server URL falls back to the weburl resource, and the user, role and staff ids fall
		// back to 0.
		String server=preferences.getString("server",this.getString(R.string.weburl));
		String userid=preferences.getString("userid","0");
		String role=preferences.getString("userrole","0");
		String staffid=preferences.getString("staffid","0");
		Log.i("save", "14");

		params.put("userid", userid);
	
		// In add mode, or when no id was given, id becomes "0" from here on. This also changes the
		// pid that later loadImageNames calls use.
		if ("add".equals(mode)) id="0";
		if (id==null) id="0";
		if (status==null) status="1";
		
		// HH is the 24-hour field. This timestamp is sent both as submitdatetime and as addtime.
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String dateString=sdf.format(new Date()).toString();
			
		// Only the first image is attached, as form part file0, and only if the file exists under
		// pictures on external storage.
		if ((imagePaths!=null) && (imagePaths.size()>0)){
			
			try
			{
	            String path0=Environment.getExternalStorageDirectory()+"/pictures/"+imagePaths.get(0);
			   	File mFile = new File(path0);    	
		    	if ((mFile!=null) && mFile.exists()){
		    		
		    		params.put("file"+0, mFile);
		    		Log.i("putfile", "putfile");
		    	}    			
			} catch (FileNotFoundException e){
				
			}
		}	

		String tableDataString="";		
		// The JSON is built by string concatenation: Cost is inserted unquoted, so it must be a
		// numeric literal, and Subject is quoted and escaped by JSONObject.quote. The trailing "|"
		// is part of the payload.
		tableDataString="{" +
				"\"flag\":1" +
				",\"submitdatetime\":\"" + dateString + "\"" +
				",\"content\":" + JSONObject.quote(Subject) +
				",\"staffid\":" + staffid +
				",\"touserid\":" + userid +
				",\"cost\":" + Cost +
				",\"subject\":" + JSONObject.quote(Subject) + 
				",\"addtime\":'" + dateString + "'" +
				",\"submitdate\":'" + DateTime + "'" +		
				"}|";
		Log.i("tabledata", tableDataString);

		params.put("tableData", tableDataString);
		
		params.put("userid", userid);	  
		params.put("role", role);
		params.put("mode", mode);	
		params.put("table", "approval");

		action="submitorder";
		String urlAddress=server + "httpBusiness/adddata.ashx";
		// With no network the user sees a toast and no request is made. The post is asynchronous,
		// so its result arrives later in the response handler.
		if (AppUtils.isNetworkConnected(this.getApplicationContext())){
			try{
				httpClient.post(urlAddress, params, new AddApprovalResponseHandler(this));
			} catch(Exception e){
			}
		}
		else
		{
			Toast.makeText(getApplicationContext(), this.getString(R.string.NetworkIsUnavailable),Toast.LENGTH_LONG).show();
		}
	}
   
    /**
     * Opens the local image viewer with request code 1 when the first stored image for this record
     * exists on disk. When the list is empty or that file is missing, it opens the cropper
     * instead. Calling loadImageNames also moves any pid 0 rows onto the current id.
     */
    public void addPhoto(View view)
	{  		
		view.getId();
		Log.i("click", "click0");
		
		ArrayList imagesList=this.loadImageNames();
		if (imagesList.size()>0){
			String pathString=Environment.getExternalStorageDirectory()+"/pictures/"+imagesList.get(0);
			Log.i("click pathString", "pathString:"+pathString);
			if (new File(pathString).exists())
			{
				ArrayList imageNames=this.loadImageNames();
				if (imageNames.size()>0){
	            	Intent intent=new Intent(this, ImagePlayLocalActivity.class);
  					// The names are passed as a String array and the start index as the int 0,
  					// under these two keys.
  					intent.putExtra("com.nostra13.example.universalimageloader.IMAGES", (String[]) imageNames.toArray(new String[imageNames.size()]));
					intent.putExtra("com.nostra13.example.universalimageloader.IMAGE_POSITION", 0);
	            	this.startActivityForResult(intent, 1);	
				}
			}
			else
			{
				this.openCropper();
			}
		}
		else
		{
		     this.openCropper();
		}
	}
	
	@Override  
	protected void onCreate(Bundle savedInstanceState)
	{  
	    super.onCreate(savedInstanceState);
	    
        // The custom title must be requested before setContentView, and setFeatureInt is called
        // after it to install titlebar_done as the title bar.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE); 
		
		setContentView(R.layout.add_approval);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar_done); 
		TextView addtitle=(TextView)this.findViewById(R.id.title);
		
		Bundle extras = getIntent().getExtras();	
		// Without extras, ids, mode and id all stay null, and mode null is handled like a new
		// entry.
		if(extras !=null)
		{
			ids=extras.getString("ids");
			mode=extras.getString("mode");
			id=extras.getString("id");
		};
		
		addtitle.setText(getString(R.string.Add)+" "+getString(R.string.Approval));
		if ("find".equals(mode)){
			Button deleteButton=(Button)this.findViewById(R.id.deleteButton);
			deleteButton.setVisibility(View.GONE);
		}
		this.cache=new HashMap();
	
		dateTimeEdit=(EditText)findViewById(R.id.DateTimeEditText);
		costEdit=(EditText)findViewById(R.id.CostEditText);
		subjectEdit=(EditText)findViewById(R.id.SubjectEditText);
		
		dateTimeEdit.setOnTouchListener(dateTouchListener);
		
		if (!"find".equals(mode)){
			// Keeps only the yyyy-MM-dd part, the text before the first space of currentDateTime.
			dateTimeEdit.setText(AddApproval.currentDateTime().split("\\ ")[0]);
		}

		Button button=(Button)this.findViewById(R.id.returnButton);
		button.setOnClickListener(new CloseApprovalListener(this));
		
		Button saveButton=(Button)this.findViewById(R.id.saveButton);
		saveButton.setOnClickListener(new AddApprovalSaveListener(this));

	}	
		  
	/**
	 * Field initializers run at construction, before onCreate, so this listener exists before any
	 * dialog is built.
	 */
	private DatePickerDialog.OnDateSetListener dateSetListener=new AddApprovalDateSetListener(this);
		
	/**
	 * Ids 1 and 2 both build a date picker opened at today's date and reporting to the same
	 * listener; any other id returns null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) 
	{
	    Calendar calendar=Calendar.getInstance();
	    switch (id) 
	    {
		    case 1:
		    	return new DatePickerDialog(
		        this,
		    	dateSetListener,
		        calendar.get(Calendar.YEAR),
		        calendar.get(Calendar.MONTH),
		        calendar.get(Calendar.DAY_OF_MONTH));
	    case 2:
		    	return new DatePickerDialog(
		        this,
		    	dateSetListener,
		    	calendar.get(Calendar.YEAR),
		    	calendar.get(Calendar.MONTH),
		    	calendar.get(Calendar.DAY_OF_MONTH));    	
	    }
	    return null;
	}

	/**
	 * Runs each time the screen comes back, including after the viewer or cropper returns, so the
	 * thumbnail follows the current image rows.
	 */
	@Override  
	protected void onResume()
	{  
	    super.onResume();  
	    Log.i("view will appear", "view will appear");
	    
	    Log.i("loadImage", "loadImage");
	    imagePaths=loadImageNames();
	    Log.i("loadImage", "loadImage size="+imagePaths.size());
	    
	    String packnameString=AppUtils.packageName;
	    Log.i("packnameString", packnameString);
	    // Runs once, for i = 0, to find ImageButton0 by name in the package given by
	    // AppUtils.packageName.
	    for (int i=0;i<=0;i++){
	    	int buttonId=getResources().getIdentifier("ImageButton"+i,"id",packnameString);	    	
	    	ImageButton ibutton=(ImageButton)findViewById(buttonId);
	    	if (imagePaths.size()>0){
	    	    String pathString=Environment.getExternalStorageDirectory()+"/pictures/"+imagePaths.get(0);
				if (new File(pathString).exists())
				{
					Log.i("file", "file exists:"+pathString);			
		            // decodeFile gives null for an unreadable file, and the button is then
		            // cleared. Otherwise the bitmap is stretched to 280 by 280 pixels without
		            // filtering, ignoring its aspect ratio.
		            Bitmap btp = BitmapFactory.decodeFile(pathString);
		            if (btp!=null){		                	
		            	btp=Bitmap.createScaledBitmap(btp, 280, 280, false);	
		            	ibutton.setImageBitmap(btp);
		                Log.i("pathString",  "pathString:"+pathString);						
	                }
		            else
		            {
		            	ibutton.setImageBitmap(null);
		            }
	            }
				else
				{
					Log.i("file", "file not exists "+pathString);
					ibutton.setImageBitmap(null);
				}
	    	}
	    	else
	    	{
				ibutton.setImageBitmap(null);
	    	}
	    }
	}  
 
	@Override  
	protected void onStop()
	{  
		super.onStop();
		Log.i("on stop", "on stop");
		// Images still at pid 0 when the screen closes are deleted, so unsaved photos do not carry
		// over to the next record; a stop for the viewer or the cropper keeps them.
		if (isFinishing()) InvoicingDatabase.executeSql("delete from Images  where pid=0");
	}

}
