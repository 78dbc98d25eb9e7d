package com.inventory.Purchase;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.welverex.util.AppUtils;

import java.io.IOException;

final class DownloadTask extends AsyncTask<Void, Void, Void> {
    final BackUp downloadAndInstall;

    DownloadTask(BackUp downloadAndInstall) {
        this.downloadAndInstall = downloadAndInstall;
    }

    @SuppressLint({"SdCardPath"})
    private static Void downloadApk() {
        Log.i("", "doInBackground");
        try {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(Environment.getExternalStorageDirectory()).append("/");
            BackUp.downloadFile("http://www.downloads.example/picture/InvoiceStandAlone.apk",
                    "/data/data/" + AppUtils.cachedText + "/databases/InvoiceStandAlone.apk");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    @SuppressLint({"SdCardPath"})
    protected final Void doInBackground(Void... params) {
        return downloadApk();
    }

    @Override
    protected final void onPostExecute(Void result) {
        AlertDialog.Builder builder;
        Log.i("", "onPostExecute");
        this.downloadAndInstall.progressDialog.dismiss();
        BackUp downloadAndInstall = this.downloadAndInstall;
        builder = new AlertDialog.Builder(downloadAndInstall);
        builder.setTitle("");
        builder.setMessage("Download success");
        builder.setCancelable(false).setPositiveButton("Install", new InstallClickListener(downloadAndInstall)).setNegativeButton("Cancel", new DownloadCancelListener(downloadAndInstall));
        builder.show();
    }

    @Override
    protected final void onPreExecute() {
        Log.i("", "onPreExecute");
        this.downloadAndInstall.progressDialog = new ProgressDialog(this.downloadAndInstall);
        this.downloadAndInstall.progressDialog.setCancelable(true);
        this.downloadAndInstall.progressDialog.setMessage("Loading...");
        this.downloadAndInstall.progressDialog.setProgressStyle(0);
        this.downloadAndInstall.progressDialog.setProgress(0);
        this.downloadAndInstall.progressDialog.show();
    }

    @Override
    protected final void onProgressUpdate(Void... values) {
        Log.i("", "onProgressUpdate" + values[0]);
    }
}
