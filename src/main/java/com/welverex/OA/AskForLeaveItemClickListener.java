/*
 * Item-click handler for the AskForLeave list; its onItemClick body is empty, so tapping a row has
 * no effect.
 */
package com.welverex.OA;

import android.view.View;
import android.widget.AdapterView;

final class AskForLeaveItemClickListener implements AdapterView.OnItemClickListener {
     
    AskForLeaveItemClickListener(AskForLeave owner) {
        this.owner = owner;
    }
    final AskForLeave owner;

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	        
	}
}
