/*
 * On a long press of an ApprovalList row, shows a YES/NO delete confirmation dialog in place of
 * filling the context menu, which is left with no items.
 */
package com.welverex.OA;

import android.app.AlertDialog;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;

import com.welverex.invoice.R;

final class ApprovalListContextMenuListener  implements View.OnCreateContextMenuListener {
     
    ApprovalListContextMenuListener(ApprovalList owner) {
        this.owner = owner;
    }
    final  ApprovalList owner;

    @Override
    public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {        
      	// The cast holds when this listener serves an AdapterView; the info, with its row
      	// position, is handed to the YES handler.
      	AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;		
    	new AlertDialog.Builder(owner)
		.setTitle("")
		.setIcon(android.R.drawable.ic_dialog_info)
		.setMessage(owner.getString(R.string.Delete)) 
		.setPositiveButton("YES", new ApprovalListDeleteConfirmListener(this,info))
		.setNegativeButton("NO", new ApprovalListDeleteCancelListener(this))
		.show();
          
      
  }
}
