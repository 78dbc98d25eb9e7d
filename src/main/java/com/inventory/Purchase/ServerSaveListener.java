/*
 * Stores the server address typed into the page's server field under the "server" key of the
 * user_info preferences, then closes the server dialog.
 */
package com.inventory.Purchase;

import android.app.Dialog;
import android.view.View;

final class ServerSaveListener implements android.view.View.OnClickListener
{
  final IndexPage page;
  final Dialog dialog;
  
   ServerSaveListener(IndexPage indexPage,Dialog serverDialog)
  {
    super();
    page = indexPage;
    dialog =serverDialog;
  }

  @Override
  public final void onClick( View v )
  {
	    // Mode 0 is MODE_PRIVATE, the same preferences file RegisterCallback writes.
	    android.content.SharedPreferences.Editor editor = page.getSharedPreferences("user_info", 0).edit();
	    editor.putString("server", page.serverUrlText.getText().toString());
	    editor.commit();
	    dialog.dismiss();
  }
  
   

}
