/*
 * Closes the given dialog on click; the IndexPage reference is kept in a field but the click never
 * reads it.
 */
package com.inventory.Purchase;

import android.app.Dialog;
import android.view.View;

final class DismissDialogListener implements android.view.View.OnClickListener
{
  final IndexPage page;
  final Dialog dialog;
  
   DismissDialogListener(IndexPage indexpage,Dialog dialog)
  {
    super();
    page = indexpage;
    this.dialog = dialog;
  }

  @Override
  public final void onClick( View v )
  {
		dialog.dismiss();
  }
}
