/*
 * Drives a table-by-table upload for an UploadData activity. Each successful text reply runs an
 * update on the local table at owner.tableIndex, then advances the index and calls
 * UploadData.uploadNextTable again. The owner's tables array and tableIndex therefore act as state
 * shared across requests. onStart creates the spinner dialog kept in owner.progressDialog, which
 * the other callbacks dismiss.
 */
package com.inventory.Purchase;

import android.app.ProgressDialog;
import android.util.Log;
import android.widget.Toast;

import com.welverex.database.InvoicingDatabase;
import com.welverex.invoice.R;
import com.welverex.net.TextResponseHandler;

	final class UploadDataResponseHandler extends TextResponseHandler {
		final UploadData owner;
	
		UploadDataResponseHandler(UploadData uploadData)
		{
			  this.owner = uploadData;
		}
		 @Override
		 public final void onText(String result)
		 {
   			owner.progressDialog.dismiss();
   			Log.i("postonSuccess response", result);
   			System.out.println("success");
	
   			// mark the current table as uploaded, then continue with the next one
   			InvoicingDatabase.executeSql("update " + owner.tables[owner.tableIndex] + " set dataFrom=2 " );
   			// The index moves on only after that table's rows are set to dataFrom=2; the update
   			// has no row filter, so it touches every row. uploadNextTable then reads the new
   			// index.
   			owner.tableIndex ++;
   			UploadData.uploadNextTable(owner);
		 }  
		 
		 @Override
		 public final void onError(Throwable error)
		 {
			 owner.progressDialog.dismiss();
			 // A failed request neither advances tableIndex nor calls uploadNextTable, so the
			 // chain stops at the table that failed.
			 Toast.makeText(owner.getApplicationContext(), owner.getString(R.string.NetworkIsUnavailable), Toast.LENGTH_LONG).show();
			 if(error.getMessage()!=null)
			 	Log.i("OnFailure1!", error.getMessage());
		 }  
	     
	     @Override
	     public final void onFinish()
	     {
	    	 owner.progressDialog.dismiss();
	         Log.d("onFinish", "postfinish");
	     }
	     
	     @Override
	     public final void onStart()
	     {
		     	owner.progressDialog = new ProgressDialog(owner);
		     	owner.progressDialog.setCancelable(true);
		     	owner.progressDialog.setMessage("Loading...");
		     	owner.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		     	owner.progressDialog.setProgress(0);
		     	owner.progressDialog.show();
		        Log.i("EOH", "onStart()");
	     }
	}
