/*
 * Runs the progress spinner and the result handling for a work-report submit request on
 * AddWorkReport. onStart builds a fresh ProgressDialog, stores it on the activity and shows it,
 * and onText, onError and onFinish each dismiss that same instance, so onStart has to run before
 * them. A body of "nopass" opens a purchase prompt, "addsuccess" shows a success toast and closes
 * the screen, and any other text is only logged.
 */
package com.welverex.OA;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.util.Log;
import android.widget.Toast;

import com.welverex.invoice.R;
import com.welverex.net.TextResponseHandler;
import com.welverex.util.BuyDialogClickListener;

final class AddWorkReportResponseHandler extends TextResponseHandler {
    AddWorkReportResponseHandler(AddWorkReport owner) {
        report = owner;
    }
    final AddWorkReport report;

    @Override
    public final void onText(String responseBody) {
         
            report.progressDialog.dismiss();
            Log.i("postonSuccess response",responseBody);
            System.out.println("success");          
            if ("nopass".equals(responseBody)) {				
				// The builder takes the activity, not the application context, because an
				// AlertDialog needs an activity window; being non-cancelable, the prompt closes
				// only through one of its two buttons.
				AlertDialog.Builder builder = new AlertDialog.Builder(report);
				builder.setTitle("");
				builder.setMessage(report.getString(R.string.Please_Purchase_On_iosbuy_com));
				builder.setCancelable(false)
				.setPositiveButton(report.getString(R.string.Buy),
						new BuyDialogClickListener(report))
						.setNegativeButton(
								report.getString(R.string.NotBuy),
								new AddWorkReportCancelListener(report));

				AlertDialog alert = builder.create();
				alert.show();							
				
			}
            else if("addsuccess".equals(responseBody)){		
					Toast.makeText(report.getApplicationContext(),
							report.getString(R.string.Submit)+" "+ report.getString(R.string.Success), Toast.LENGTH_LONG).show();	
					// Finishing right after the toast is fine because the toast is tied to the
					// application context, not to this activity.
					report.finish();
            }       
    }

    @Override
    public final void onFinish() {
         
        report.progressDialog.dismiss();
        Log.d("onFinish", "postfinish");
    }

    @Override
    public final void onStart() {
         
            report.progressDialog = new ProgressDialog(report);
            report.progressDialog.setCancelable(true);
            report.progressDialog.setMessage("Loading...");
            report.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            report.progressDialog.setProgress(0);
            report.progressDialog.show();
            Log.i("EOH", "onStart()");
        
    }
    
    @Override
    public final void onError(Throwable throwable) {
   
            report.progressDialog.dismiss();
            if(throwable.getMessage()!=null)
            Log.i("OnFailure1!", throwable.getMessage());
      
    }
}
