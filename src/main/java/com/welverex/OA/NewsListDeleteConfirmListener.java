/*
 * Handler for the YES button of the NewsList delete confirmation; it reaches the list through the
 * context-menu listener that built the dialog.
 */
package com.welverex.OA;

import android.content.DialogInterface;
import android.widget.AdapterView;

import java.util.HashMap;

final class NewsListDeleteConfirmListener implements DialogInterface.OnClickListener {
    NewsListDeleteConfirmListener(NewsListContextMenuListener owner, AdapterView.AdapterContextMenuInfo info) {
        this.owner = owner;
        this.info = info;
    }
    final NewsListContextMenuListener owner;
    final AdapterView.AdapterContextMenuInfo info;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
	         // The position dates from the long press, so it indexes items as they stood then; a
	         // missing or non-numeric "id" throws.
	         int position=info.position;           
            // only reads the selected row's id; nothing is deleted here
            int selectID=Integer.valueOf(((HashMap)owner.owner.items.get(position)).get("id").toString()).intValue();  
    }		
}
