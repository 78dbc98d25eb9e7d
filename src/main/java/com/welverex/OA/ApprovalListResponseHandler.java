/*
 * Handles the text replies to ApprovalList's list requests and drives their progress spinner.
 * onStart creates and shows a new ProgressDialog on the activity, and onText, onError and onFinish
 * dismiss that instance, with onFinish also clearing owner.loading. onText reads owner.action to
 * decide whether a reply extends the current rows or replaces them.
 */
package com.welverex.OA;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.welverex.invoice.R;
import com.welverex.net.TextResponseHandler;

final class ApprovalListResponseHandler extends TextResponseHandler {
     
    ApprovalListResponseHandler(ApprovalList owner) {
        this.owner = owner;
    }

    final ApprovalList owner;

    @Override
    public final void onFinish() {
        
            owner.progressDialog.dismiss();
            owner.loading = false;
            Log.d("onFinish", "postfinish");
    }

    @Override
    public final void onStart() {
        
            owner.progressDialog = new ProgressDialog(owner);
            owner.progressDialog.setCancelable(true);
            owner.progressDialog.setMessage("Loading...");
            owner.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            owner.progressDialog.setProgress(0);
            owner.progressDialog.show();
            Log.i("EOH", "onStart()");
       
    }
    @Override
    public final void onError(Throwable throwable) {
      
            owner.progressDialog.dismiss();
            // Log.i rejects a null message, so errors without one go unlogged.
            if(throwable.getMessage()!=null)
            Log.i("OnFailure1!", throwable.getMessage());

    }
    
    @Override
    public final void onText(String responseBody) { 
            owner.progressDialog.dismiss();
            // A "nopass" reply shows a purchase notice and opens the purchase page in a browser
            // through ACTION_VIEW; the list is left untouched.
            if ("nopass".equals(responseBody)) {
				Toast.makeText(
						owner.getApplicationContext(),
						owner.getString(R.string.Please_Purchase_On_iosbuy_com),
						Toast.LENGTH_LONG).show();
				Intent intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("http://www.store.example/invoicing/buy.aspx"));
				owner.startActivity(intent);
			}
            else{
            Log.i("get response", responseBody);          
           
            if ("getdatalist".equals(owner.action)) {
				// A "getdatalist" reply is appended when rows already exist and builds the adapter
				// when there are none; any action other than "getdatalist" or "search" only logs
				// the body.
				if (owner.dataList.size() > 0) {
					ApprovalList.appendData(owner, responseBody);
				} else
					ApprovalList.initAdapter(owner, responseBody);
			} else if ("search".equals(owner.action))
				ApprovalList.initAdapter(owner, responseBody);
            }
       
    }
   
}
