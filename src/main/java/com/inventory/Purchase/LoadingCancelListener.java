/*
 * Runs when the page-loading progress dialog is cancelled, for example by the back key: it closes
 * the dialog and stops the web view's current load.
 */
package com.inventory.Purchase;

import android.content.DialogInterface;
import android.util.Log;

final class LoadingCancelListener implements android.content.DialogInterface.OnCancelListener
{
  final MyWebviewClient client;
  
   LoadingCancelListener(MyWebviewClient mywebviewclient)
  {
    super();
    client = mywebviewclient;
  }

  @Override
  public final void onCancel( DialogInterface dialog )
  {
    Log.i("cancel loading", "cancel loading" );
    dialog.dismiss();
    client.webview.webView.stopLoading();
  }
  
   

}
