/*
 * On a long press of a NewsList row, shows a YES/NO delete confirmation dialog in place of filling
 * the context menu, which is left with no items.
 */
package com.welverex.OA;

import android.app.AlertDialog;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;

import com.welverex.invoice.R;

final class NewsListContextMenuListener  implements View.OnCreateContextMenuListener {
     
    NewsListContextMenuListener(NewsList owner) {
        this.owner = owner;
    }
    final  NewsList owner;

    @Override
    public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {        
      	// The cast holds when this listener serves an AdapterView; the info, with its row
      	// position, is handed to the YES handler.
      	AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;		
    	new AlertDialog.Builder(owner)
		.setTitle("")
		.setIcon(android.R.drawable.ic_dialog_info)
		.setMessage(owner.getString(R.string.Delete)) 
		.setPositiveButton("YES", new NewsListDeleteConfirmListener(this,info))
		.setNegativeButton("NO", new NewsListDeleteCancelListener(this))
		.show();
          
      
  }
}
