/*
 * Handler for the YES button of the ApprovalList delete confirmation; it reaches the list through
 * the context-menu listener that built the dialog.
 */
package com.welverex.OA;

import android.content.DialogInterface;
import android.widget.AdapterView;

import java.util.HashMap;

final class ApprovalListDeleteConfirmListener implements DialogInterface.OnClickListener {
    ApprovalListDeleteConfirmListener(ApprovalListContextMenuListener owner, AdapterView.AdapterContextMenuInfo info) {
        this.owner = owner;
        this.info = info;
    }
    final ApprovalListContextMenuListener owner;
    final AdapterView.AdapterContextMenuInfo info;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
	         // The position dates from the long press, so it indexes dataList as it stood then; a
	         // missing or non-numeric "id" throws.
	         int position=info.position;           
            // only reads the selected row's id; nothing is deleted here
            int selectID=Integer.valueOf(((HashMap)owner.owner.dataList.get(position)).get("id").toString()).intValue();  
    }		
}
