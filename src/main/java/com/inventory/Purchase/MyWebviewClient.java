/*
 * Shows a progress dialog while the MyWebview screen's web view loads a page and removes it when
 * the page finishes, keeping each followed link inside the same web view.
 */
package com.inventory.Purchase;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class MyWebviewClient extends WebViewClient
{
  final MyWebview webview;
  
  private final int LOADING_STATE = 1;
  private final int DONE_STATE = 2;
  /**
   * Set to LOADING_STATE by each page start and to DONE_STATE by each intercepted link; only
   * LOADING_STATE lets onPageFinished close the dialog.
   */
  private int loadState;
  
   MyWebviewClient(MyWebview mywebview)
  {
    super();
    webview = mywebview;
  }

  @Override
  public final void onPageFinished( WebView view, String url )
  {
    if(loadState == LOADING_STATE )
    {
    if(webview.progressDialog != null)
    {
    	webview.progressDialog.dismiss();
    	webview.progressDialog = null;
    }
    }
  }

  @Override
  public final void onPageStarted( WebView view, String url, Bitmap favicon )
  {
    super.onPageStarted( view, url, favicon );
    loadState = LOADING_STATE;
    // The check keeps a second page start from stacking another dialog over one already showing.
    if(webview.progressDialog == null ||!webview.progressDialog.isShowing())
    webview.progressDialog = ProgressDialog.show(webview, "", "", true,true, new LoadingCancelListener(this));
  }

  @Override
  public final boolean shouldOverrideUrlLoading( WebView view, String url )
  {
	  loadState = DONE_STATE;
	  webview.webView.loadUrl( url );
	  return true;
  }
  
   

}
