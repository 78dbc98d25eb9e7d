/*
 * Finishes the MyWebview activity when the close button is clicked, leaving that screen.
 */
package com.inventory.Purchase;

import android.view.View;

final class MyWebviewCloseListener implements android.view.View.OnClickListener
{
  final MyWebview webview;
  
   MyWebviewCloseListener(MyWebview mywebview)
  {
    super();
    webview = mywebview;
  }

  @Override
  public final void onClick( View v )
  {
    webview.finish();
  }
  
   

}
