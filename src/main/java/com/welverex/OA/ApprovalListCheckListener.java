package com.welverex.OA;

import android.view.View;
import android.widget.CheckBox;

import com.welverex.invoice.R;

/**
 * Records a checkbox tap in the list's state for the row it was bound to.
 */
final class ApprovalListCheckListener implements View.OnClickListener {
   ApprovalListCheckListener(ApprovalListAdapter owner,int position) {
	   adapter=owner;
	   this.position=position;
    }
    final ApprovalListAdapter adapter;
    final int position;
    @Override
    public final void onClick(View v) {
	         // v is the clicked CheckBox, so findViewById resolves to the view itself when its
	         // id matches.
	         final CheckBox cb = (CheckBox) v
							.findViewById(R.id.checkboxItem);			
					adapter.owner.setChecked(position,
							cb.isChecked());
    }

  
}
