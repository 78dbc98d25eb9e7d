package com.welverex.OA;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a row opens it through ApprovalList.showImage, using the adapter position arg2.
 */
final class ApprovalListItemClickListener implements AdapterView.OnItemClickListener {
    ApprovalListItemClickListener(ApprovalList owner) {
        this.owner = owner;
    }
    final ApprovalList owner;

    @Override
    public final void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		ApprovalList.showImage(owner, arg2);
	}
}
