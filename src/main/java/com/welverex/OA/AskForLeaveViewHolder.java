/*
 * Holds one row's three TextViews, found once at inflation and stored as the row's tag for reuse.
 */
package com.welverex.OA;

import android.widget.TextView;

final class AskForLeaveViewHolder {
    AskForLeaveViewHolder(AskForLeaveAdapter owner) {
        adapter = owner;
    }
    public TextView username;
	public TextView dateTime;
	public TextView content;		
    final AskForLeaveAdapter adapter;
    
}
