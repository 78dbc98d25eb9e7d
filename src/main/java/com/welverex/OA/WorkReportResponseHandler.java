/*
 * Handles text replies for WorkReport's list loading and searching, choosing what to do from the
 * reply and from workReport.action. onStart shows a cancelable spinner in
 * workReport.progressDialog that the other callbacks dismiss, and onFinish also clears
 * workReport.loading. A "nopass" reply shows a toast and opens a fixed web page through a view
 * intent. Other replies are logged and passed to WorkReport's adapter builders.
 */
package com.welverex.OA;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.welverex.invoice.R;
import com.welverex.net.TextResponseHandler;

final class WorkReportResponseHandler extends TextResponseHandler
{

	WorkReportResponseHandler(WorkReport workReport)
	{
		this.workReport = workReport;
	}

	@Override
	public final void onText(String response)
	{
		workReport.progressDialog.dismiss();
		if ("nopass".equals(response))
		{
			Toast.makeText(workReport.getApplicationContext(), workReport.getString(R.string.Please_Purchase_On_iosbuy_com), Toast.LENGTH_LONG).show();
			Uri uri = Uri.parse("http://www.vendor.example/invoicing/buy.aspx");
			Intent intent = new Intent("android.intent.action.VIEW", uri);
			workReport.startActivity(intent);
		} else
		{
			Log.i("get response", response);
			if ("getdatalist".equals(workReport.action))
			{
				// With rows already loaded, "getdatalist" brings a further page that addAdapter
				// appends; with none, initAdapter builds the list from the reply.
				if (workReport.items.size() > 0) //load more
				{
					WorkReport.addAdapter(workReport, response);
				} else
				{
					WorkReport.initAdapter(workReport, response);
				}
			} else
			{
				// A search always rebuilds through initAdapter, whatever rows exist; any other
				// action leaves the list as it is.
				if ("search".equals(workReport.action))
				{
					WorkReport.initAdapter(workReport, response);
				}
			}
		}
	}

	@Override
	public final void onError(Throwable throwable)
	{
		workReport.progressDialog.dismiss();
		if (throwable.getMessage() != null)
		{
			Log.i("OnFailure1!", throwable.getMessage());
		}
	}

	@Override
	public final void onFinish()
	{
		workReport.progressDialog.dismiss();
		// Of this handler's callbacks, only onFinish clears loading.
		workReport.loading = false;
		Log.d("onFinish", "postfinish");
	}

	@Override
	public final void onStart()
	{
		workReport.progressDialog = new ProgressDialog(workReport);
		workReport.progressDialog.setCancelable(true);
		workReport.progressDialog.setMessage("Loading...");
		workReport.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		workReport.progressDialog.setProgress(0);
		workReport.progressDialog.show();
		Log.i("EOH", "onStart()");
	}

	final WorkReport workReport;
}
