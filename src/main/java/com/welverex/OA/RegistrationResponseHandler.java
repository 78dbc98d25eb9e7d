/*
 * Handles text replies and the progress spinner for Registration's list requests. onStart shows a
 * new ProgressDialog stored on the activity; onText, onError and onFinish dismiss it, and onFinish
 * also clears owner.loading.
 */
package com.welverex.OA;

import android.app.ProgressDialog;
import android.util.Log;
import android.widget.Toast;

import com.welverex.invoice.R;
import com.welverex.net.TextResponseHandler;

final class RegistrationResponseHandler extends TextResponseHandler {
    RegistrationResponseHandler(Registration owner) {
        this.owner = owner;
    }
    final Registration owner;

	@Override
    public final void onText(String responseBody) {
		owner.progressDialog.dismiss();
		    // A "nopass" reply only shows a notice and returns, leaving the list as it was.
		    if ("nopass".equals(responseBody)) {
				Toast.makeText(
						owner.getApplicationContext(),
						owner.getString(R.string.Please_Purchase_On_iosbuy_com),
						Toast.LENGTH_LONG).show();
				return;
			}
		    else {
		        Log.i("get response", responseBody);			
				
				if ("getdatalist".equals(owner.action)) {
					// With rows already in items, a "getdatalist" reply goes through addAdapter,
					// otherwise initAdapter builds the list; "search" always rebuilds, and other
					// actions only log.
					if (owner.items.size() > 0) {
						Registration.addAdapter(owner, responseBody);
					} else
						Registration.initAdapter(owner, responseBody);
				} else if ("search".equals(owner.action))					    
						Registration.initAdapter(owner, responseBody);
				
			}  
	}
	
    @Override
    public final void onError(Throwable throwable) {
        // Errors only close the spinner; the throwable is not logged.
        owner.progressDialog.dismiss();    
        
    }
    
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
    
}
