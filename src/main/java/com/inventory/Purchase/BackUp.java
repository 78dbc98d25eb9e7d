/*
 * Gives the backup screen its actions: a local backup that copies the Invoicing.sqlite database to
 * Invoicing_back.sqlite in the same app databases folder, confirmation dialogs for upload,
 * download and restore whose listener classes carry out the work, and links to the buy,
 * upload-data and web-page screens. A single static HTTP client is shared by every instance, and
 * postRequest checks connectivity before posting through it. downloadFile streams a URL to a local
 * path, and installApk hands a saved package file to the system installer.
 */
package com.inventory.Purchase;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.welverex.invoice.R;
import com.welverex.net.HttpClientHolder;
import com.welverex.util.AppUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BackUp extends Activity{
	String userId;
	ProgressDialog progressDialog;
	/**
	 * Static, so every BackUp instance posts through the one client taken from HttpClientHolder
	 * when the class loads.
	 */
	private static AsyncHttpClient httpClient;

	static {
		HttpClientHolder.getInstance();
		httpClient = HttpClientHolder.getClient();
	}

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.i("aa", "00");
		super.onCreate(savedInstanceState);
		SharedPreferences settings = getSharedPreferences("user_info", Context.MODE_PRIVATE); 
		String userRole = settings.getString("userrole", "0");
		userId = settings.getString("userid", "0");
		// A window feature must be requested before setContentView, and the custom title layout
		// can only be set after it, so these three calls keep this order.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);	
		setContentView(R.layout.backup);
		
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar_buy);
		TextView titleTextView = (TextView) findViewById(R.id.title);
		titleTextView.setText(getString(R.string.BackUp));
		
		// The return button comes from the custom title layout, so it can be found only after
		// setFeatureInt has installed that layout.
		Button returnButton = (Button) findViewById(R.id.returnButton);
		returnButton.setOnClickListener(new ReturnClickListener(this));
	}
	
	public void barButtonClick(View v){
		if (v.getId() == R.id.refreshButton) {
				Log.i("ss", "5 click");
		} 
	}
	
	public void onButtonClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.backupButton:
			// The backup runs only if the live database file exists; otherwise nothing is copied
			// and only a log line is written.
			File sourceFile =  new File("/data/data/" + AppUtils.packageName + "/databases/Invoicing.sqlite");
			if(sourceFile.exists())
			{
				File destinationFile =  new File("/data/data/" + AppUtils.packageName + "/databases/Invoicing_back.sqlite");
				try{
					// copyFile overwrites any earlier backup file; the success dialog is reached
					// only when it returns without throwing.
					copyFile(sourceFile,destinationFile);
					showMessageDialog("backup success");
				}
				catch (Exception ex)
				{
					if(ex.getMessage()!=null)
					    Log.i("",ex.getMessage());
				}
				Log.i("file","copy success");
			}
			else{
				Log.i("file","file not exists");
			}
			break;
		case R.id.uploadButton:
		  AlertDialog.Builder builder = new AlertDialog.Builder(BackUp.this);
		  builder.setTitle("");
		  // Nothing is uploaded here; the upload starts only from UploadConfirmListener when the
		  // user presses OK, and the dialog cannot be dismissed without pressing a button.
		  builder.setMessage("Are you sure upload?");
	      builder.setCancelable(false)
	      .setPositiveButton(this.getString(R.string.OK), new UploadConfirmListener(this))
	      .setNegativeButton(this.getString(R.string.cancel), new BackUpCancelListener(this));

		  builder.show();
			break;
		case R.id.downloadButton:
			  AlertDialog.Builder downloadBuilder = new AlertDialog.Builder(BackUp.this);
			  downloadBuilder.setTitle("");
			  downloadBuilder.setMessage("Are you sure download database?");
		      downloadBuilder.setCancelable(false)
		      .setPositiveButton(this.getString(R.string.OK), new DownloadConfirmListener(this))
		      .setNegativeButton(this.getString(R.string.cancel), new BackUpCancelListener(this));
		      downloadBuilder.show();
			break;
		case R.id.restoreButton:
			showRestoreDialog();
			break;
		case R.id.mymallButton:
			intent = new Intent();
			intent.setClass(BackUp.this, BuyProduct.class);
			startActivity(intent);
			break;
		case R.id.uploadDataButton:
			intent = new Intent();
			intent.setClass(BackUp.this, UploadData.class);
			startActivityForResult(intent, 0);
			break;
		case R.id.webpageButton:
			intent = new Intent();   
		    Bundle bundle = new Bundle();
		    bundle.putString("url", "http://www.store.example/invoicing/LeftTree.aspx");  
		    intent.putExtras(bundle);
			intent.setClass(BackUp.this, MyWebview.class);
			startActivityForResult(intent, 0);
			break;
		}
	}

	public final void postRequest(
			RequestParams requestParams,String url) {
			  AppUtils appUtils=new AppUtils();
			  // Without a connection the user sees a toast and no request is sent.
			  if(appUtils.isNetworkConnected(getApplicationContext())==false){
			  Toast.makeText(getApplicationContext(),getString(R.string.NetworkIsUnavailable), Toast.LENGTH_LONG).show();
			  return;
			}
	        
			// The post is asynchronous, so this returns at once and the response is handled later
			// by BackUpPostResponseHandler.
			httpClient.post(url,requestParams, new BackUpPostResponseHandler(this));

		}

	public final void showMessageDialog(final String messageString) {
		 AlertDialog.Builder builder = new AlertDialog.Builder(BackUp.this);
		  builder.setTitle("");
		  builder.setMessage(messageString);
	      // Not cancelable, so the dialog stays until YES or NO is pressed; what each button does
	      // is decided by its listener.
	      builder.setCancelable(false)
	      .setPositiveButton("YES", new BackUpMessageYesListener(this))
	      .setNegativeButton("NO", new BackUpCancelListener(this));
		    builder.show();
	}
    
    final void showRestoreDialog(){
    	AlertDialog.Builder builder = new AlertDialog.Builder(BackUp.this);
		  builder.setTitle("");
		  builder.setMessage("Are you sure restore");
	      builder.setCancelable(false)
	      .setPositiveButton(this.getString(R.string.OK), new RestoreConfirmListener(this))
	      .setNegativeButton(this.getString(R.string.cancel), new BackUpCancelListener(this));

		  builder.show();
    }
    
    /**
     * Copies src to dst through a 1024-byte buffer, creating or truncating dst first; a 2500-byte
     * file, for example, is written in reads of at most 1024 bytes until read returns -1 at the
     * end and the loop stops. Any IOException goes to the caller.
     */
    public static void copyFile(File src, File dst) throws IOException {
        InputStream in = new FileInputStream(src);
        OutputStream out = new FileOutputStream(dst);

        // Transfer bytes from in to out
        byte[] buf = new byte[1024];
        int len;
        while ((len = in.read(buf)) > 0) {
            out.write(buf, 0, len);
        }
        in.close();
        out.close();
    }
    
    /**
     * Uses a blocking HttpURLConnection, and Android rejects network calls on the main thread, so
     * this has to be called from a worker thread.
     */
    public static void downloadFile(String httpUrl, String savePath) throws IOException
    {
    	// 下载网络文件  
        Log.i("contentType","11");
        URL url = new URL(httpUrl);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        // getResponseCode sends the request; only a 200 reply leads to a file being written, and
        // any other code is just printed.
        int responseCode = conn.getResponseCode();  
        Log.i("contentType","22");
        // always check HTTP response code first  
        if (responseCode == HttpURLConnection.HTTP_OK) {  
            String disposition = conn.getHeaderField("Content-Disposition");  
            String contentType = conn.getContentType();  
             int contentLength = conn.getContentLength();  
            Log.i("contentType",contentType);  
            System.out.println("Content-Type = " + contentType);  
            System.out.println("Content-Disposition = " + disposition);  
            System.out.println("Content-Length = " + contentLength); 
           
            // A 200 reply whose status message is "nopass" returns here, before the output file is
            // created, so savePath is left untouched.
            if("nopass".equals(conn.getResponseMessage()))
            {
            	return;
            }
          
            // opens input stream from the HTTP connection  
            InputStream inputStream = conn.getInputStream();  
      
            // opens an output stream to save into file  
            FileOutputStream outputStream = new FileOutputStream(savePath);  
      
            int bytesRead = -1;  
            byte[] buffer = new byte[4096];  
            // Reads up to 4096 bytes at a time until the stream reports -1; a 10000-byte body
            // takes at least three reads, such as 4096, 4096 and 1808.
            while ((bytesRead = inputStream.read(buffer)) != -1) {  
                outputStream.write(buffer, 0, bytesRead);  
            }  
      
            outputStream.close();  
            inputStream.close();  
            System.out.println("File downloaded");  
       } else {  
            System.out.println("No file to download. Server replied HTTP code: " + responseCode);  
       }  
       conn.disconnect();  
}

    // opens the package DownloadTask saved with the system installer
    final void installApk() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Uri.fromFile gives a file: URI, and the package-archive MIME type lets the ACTION_VIEW
        // intent resolve to the system installer.
        intent.setDataAndType(Uri.fromFile(new File("/data/data/" + AppUtils.packageName + "/databases/InvoiceStandAlone.apk")),
                "application/vnd.android.package-archive");
        startActivity(intent);
    }

    
    
}
