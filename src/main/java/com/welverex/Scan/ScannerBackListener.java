/*
 * Back button handler for the scanner screen: a click finishes SimpleScannerActivity without
 * setting a scan result.
 */
package com.welverex.Scan;

import android.view.View;

final class ScannerBackListener implements android.view.View.OnClickListener {

  // outer class
  final SimpleScannerActivity activity;


  ScannerBackListener(SimpleScannerActivity simplescanneractivity) {
    activity = simplescanneractivity;
  }

  @Override
public final void onClick(View view) {
    activity.finish();
  }
}
