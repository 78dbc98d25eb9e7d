/*
 * Downloads an installer package for the BackUp screen and then offers to install it. onPreExecute
 * shows a spinner stored in backUp.progressDialog, and doInBackground fetches the file into the
 * app's databases folder through BackUp.downloadFile. onPostExecute dismisses that spinner and
 * shows a result alert, adding the Install button only on success.
 */
package com.inventory.Purchase;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.welverex.util.AppUtils;

import java.io.File;
import java.io.IOException;

final class DownloadTask extends AsyncTask<Void, Void, Boolean> {
    final BackUp backUp;

    DownloadTask(BackUp backUp) {
        this.backUp = backUp;
    }

    @SuppressLint({"SdCardPath"})
    private static Boolean downloadApk() {
        Log.i("", "doInBackground");
        // an earlier package is removed first, so only a file this download wrote is offered
        File apk = new File("/data/data/" + AppUtils.packageName + "/databases/InvoiceStandAlone.apk");
        apk.delete();
        try {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(Environment.getExternalStorageDirectory()).append("/");
            BackUp.downloadFile("http://www.downloads.example/picture/InvoiceStandAlone.apk",
                    apk.getPath());
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return apk.exists();
    }

    @Override
    @SuppressLint({"SdCardPath"})
    protected final Boolean doInBackground(Void... params) {
        return downloadApk();
    }

    @Override
    protected final void onPostExecute(Boolean result) {
        AlertDialog.Builder builder;
        Log.i("", "onPostExecute");
        // This dismisses the dialog built in onPreExecute; both methods run on the UI thread, so
        // the field is already set here.
        this.backUp.progressDialog.dismiss();
        builder = new AlertDialog.Builder(backUp);
        builder.setTitle("");
        builder.setMessage(result ? "Download success" : "Download fail");
        // With setCancelable(false) the back key cannot close the alert, so the user must press
        // Cancel or, after a success, Install.
        builder.setCancelable(false).setNegativeButton("Cancel", new BackUpCancelListener(backUp));
        if (result) {
            builder.setPositiveButton("Install", new InstallClickListener(backUp));
        }
        builder.show();
    }

    @Override
    protected final void onPreExecute() {
        Log.i("", "onPreExecute");
        this.backUp.progressDialog = new ProgressDialog(this.backUp);
        this.backUp.progressDialog.setCancelable(true);
        this.backUp.progressDialog.setMessage("Loading...");
        this.backUp.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        this.backUp.progressDialog.setProgress(0);
        this.backUp.progressDialog.show();
    }

    @Override
    protected final void onProgressUpdate(Void... values) {
        Log.i("", "onProgressUpdate" + values[0]);
    }
}
