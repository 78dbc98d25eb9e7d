/*
 * Compares the server's version reply with the installed version and, when the server's is higher,
 * offers a download dialog.
 */
package com.welverex.update;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

import com.welverex.http.ResponseListener;
import com.welverex.invoice.R;
import com.welverex.util.AppUtils;

final class VersionResponseHandler implements ResponseListener {

	@Override
	public void onResponse(String response) {
		Log.i("version", "check response  version=="+response);
		 Context appContext= UpdateManager.appContext;
		 // The reply is colon-separated with the version first. For "2.1:Fixes:x" with local
		 // "2.0", 2.1 > 2.0 and three parts exist, so a dialog shows "Fixes"; with only two parts
		 // nothing is shown.
		 if(response.indexOf(":")>0){
			 String localversion=AppUtils.getVersionName(appContext.getApplicationContext());
             String[] vs=response.split("\\:");
             Log.i("localversion=", "localversion="+localversion);
             if(Float.valueOf(vs[0])>Float.valueOf(localversion)){
            	 if(vs.length>2){
            		 String msg = vs[1];
            		 // YES opens a fixed APK address, and NO only closes the dialog.
            		 new AlertDialog.Builder(appContext)
                         .setTitle(appContext.getString(R.string.Update)+"?")
                         .setIcon(android.R.drawable.ic_dialog_info)
                         .setMessage(msg)
                         .setPositiveButton("YES",
                        		 new OpenUrlClickListener("http://www.appvendor.example/picture/InvoiceStandAlone.apk"))
                         .setNegativeButton("NO",new NoOpClickListener())
                         .show();	 
            	 }
            	
             }
		 }
	}
}
