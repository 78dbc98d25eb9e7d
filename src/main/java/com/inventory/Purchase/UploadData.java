/*
 * Uploads local tables to a web service one table per request, after the user confirms.
 * getTableJson turns a table's rows into JSON objects, each followed by "|". uploadNextTable
 * starts at tableIndex, skips empty tables, and posts the first non-empty one, then returns
 * without advancing tableIndex. To continue, tableIndex must be advanced and the method called
 * again. When no non-empty table remains, it shows a finish dialog.
 */
package com.inventory.Purchase;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.welverex.database.InvoicingDatabase;
import com.welverex.invoice.R;
import com.welverex.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class UploadData extends Activity 
{
	ProgressDialog progressDialog;
	private String userId;
	String[] tables;
	int tableIndex;
	/**
	 * One client shared by all instances, taken from HttpClientHolder once the holder's instance
	 * has been requested in the static block.
	 */
	static AsyncHttpClient httpClient;

	static{
		com.welverex.net.HttpClientHolder.getInstance();
		httpClient=com.welverex.net.HttpClientHolder.getClient();
	};
	
	/**
	 * Reads every row whose dataFrom is not 2 and makes one JSON object per row. Keys are
	 * lower-cased column names, and null values become empty strings.
	 */
	static String getTableJson(String table)
	{	
		Log.i("get table","get table "+table);
		Cursor c = InvoicingDatabase.queryCursor("select *  from " + table+" where dataFrom<>2  ", null);
		JSONArray ja = new JSONArray();

		JSONObject jo = new JSONObject();
		
		while (c.moveToNext())
		{
			Log.i("move in","move in");
			int columns = c.getColumnCount();
			jo = new JSONObject();

			for (int i = 0; i < columns; i++)
			{
				// Columns without a name are skipped rather than given a key.
				if (c.getColumnName(i) == null)
				{
					continue;
				}
				
				try
				{
					if (c.getString(i) != null)
					{
						jo.put(c.getColumnName(i).toLowerCase(), c.getString(i));
					}
					else
					{
						jo.put(c.getColumnName(i).toLowerCase(), "");
					}
				}
				catch (Exception ex)
				{
				}
			}
			ja.put(jo);
		}
		
		c.close();
		
		// Reshapes the array into objects separated and ended by "|". For example,
		// [{"a":"1"},{"a":"2"}] becomes {"a":"1"}|{"a":"2"}|. An empty table stays "[]".
		String tempJson=ja.toString();
		tempJson=tempJson.replace("},{","}|{");
		tempJson=tempJson.replace("}]","}|");
		tempJson=tempJson.replace("[{","{");
		// Any field whose name ends in flag and whose value is empty is sent as "1".
		tempJson=tempJson.replace("flag\":\"\"","flag\":\"1\"");
		
		return tempJson;
	}

	/**
	 * Asks before uploading. YES and NO go to the confirm and cancel listeners, and
	 * setCancelable(false) stops the back key from dismissing the dialog.
	 */
	static void confirmUpload(UploadData data)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(data);
		builder.setTitle("");
		builder.setMessage("upload data to web invoice?");
		builder.setCancelable(false)
				.setPositiveButton("YES", new UploadDataConfirmListener(data))
				.setNegativeButton("NO", new UploadDataCancelListener(data));
		builder.show();
	}

	// Uploads the next non-empty table; shows a finish dialog once all tables are done
	static void uploadNextTable(UploadData data)
	{
		while (data.tableIndex < data.tables.length)
		{
			String table = data.tables[data.tableIndex];
			String tableJson = getTableJson(table);
			// The length test separates tables with rows from an empty "[]". Empty tables are
			// skipped by advancing tableIndex.
			if (tableJson.length() > 10)
			{
				RequestParams params = new RequestParams();
				SharedPreferences sp = data.getSharedPreferences("user_info", Context.MODE_PRIVATE);
				// The server base URL comes from saved preferences and falls back to the weburl
				// string resource.
				String server = sp.getString("server", data.getString(R.string.weburl));
				params.put("userid", sp.getString("userid", "0"));
				params.put("table", table);
				params.put("tableData", tableJson);
				String url = server + "httpbusiness/UploadInvoicing.ashx";
				new AppUtils();
				// With no network it shows a toast and stops on the current table. Because
				// tableIndex is not advanced, a later call starts from the same table again.
				if (!AppUtils.isNetworkConnected(data.getApplicationContext()))
				{
					Toast.makeText(data.getApplicationContext(),
							data.getString(R.string.NetworkIsUnavailable), Toast.LENGTH_LONG).show();
					return;
				}
				try
				{
					httpClient.post(url, params, new UploadDataResponseHandler(data));
				}
				catch (Exception ex)
				{
				}
				// Only one table is posted per call. tableIndex still points at the posted table,
				// and UploadDataResponseHandler receives this activity.
				return;
			}
			data.tableIndex++;
		}
		// Reached only when tableIndex has passed the end of tables.
		AlertDialog.Builder builder = new AlertDialog.Builder(data);
		builder.setTitle("");
		builder.setMessage("upload finish");
		builder.setCancelable(false)
				.setPositiveButton("YES", new UploadDataExitListener(data))
				.setNegativeButton("NO", new UploadDataCancelDialogListener(data));
		builder.show();
	}
	
	public void barButtonClick(View v)
	{
		if (v.getId() == R.id.refreshButton)
		{
			Log.i("ss","5 click");
			
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		Log.i("aa","00");
		super.onCreate(savedInstanceState);
		
		SharedPreferences sp = getSharedPreferences("user_info",Context.MODE_PRIVATE);
		String userRole=sp.getString("userrole", "0");
		userId=sp.getString("userid", "0");
		
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.upload);
		
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
			R.layout.titlebar_buy);
				
		((TextView)findViewById(R.id.title)).setText(getString(R.string.BackUp));
		
		// The order in which tables are uploaded. tableIndex walks this array from 0.
		tables= new String[]{"cost","sell","Invoicing","orders","product","supplier","productType","warehouse","user","images","productTypeTwo"};
		
		tableIndex=0;	
		
		// 上传
		Button btnUpload = (Button) findViewById(R.id.uploadDataButton);
		btnUpload.setOnClickListener(new UploadDataUploadListener(this));

		// 完成
		Button btn = (Button) findViewById(R.id.returnButton);
		btn.setOnClickListener(new UploadDataFinishListener(this));
	}	
	
}
