/*
 * Runs BackUp's database download as an AsyncTask: onPreExecute puts a spinner into
 * backUp.progressDialog, doInBackground fetches url into a side file and copies it over savePath,
 * and onPostExecute dismisses the spinner and shows the result. The user sees either "download
 * success" or "download fail".
 */
package com.inventory.Purchase;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.IOException;

/**
 * Downloads the database file for BackUp off the UI thread, in the shape of DownloadTask.
 */
final class DatabaseDownloadTask extends AsyncTask<Void, Void, String> {
    final BackUp backUp;
    final String url;
    final String savePath;

    DatabaseDownloadTask(BackUp backUp, String url, String savePath) {
        this.backUp = backUp;
        this.url = url;
        this.savePath = savePath;
    }

    @Override
    protected final String doInBackground(Void... params) {
        Log.i("", "doInBackground");
        // the file is fetched beside the database first, so a refused download leaves the database as it is
        File downloaded = new File(savePath + ".download");
        // Clears a side file left by an earlier run, so the exists check below only sees this
        // download's file.
        downloaded.delete();
        try {
            BackUp.downloadFile(url, downloaded.getPath());
            // A missing file after the call counts as a failure even when no exception was thrown.
            if (!downloaded.exists()) {
                return "download fail";
            }
            BackUp.copyFile(downloaded, new File(savePath));
            downloaded.delete();
        } catch (IOException e) {
            e.printStackTrace();
            // A failed copy leaves the side file behind; the delete at the start of the next run
            // removes it.
            return "download fail";
        }
        return "download success";
    }

    @Override
    protected final void onPostExecute(String result) {
        Log.i("", "onPostExecute");
        this.backUp.progressDialog.dismiss();
        this.backUp.showMessageDialog(result);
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
}
