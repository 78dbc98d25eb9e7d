package com.welverex.OA;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a row opens it through ApprovalList.showImage, using the adapter position.
 */
final class ApprovalListItemClickListener implements AdapterView.OnItemClickListener {
    ApprovalListItemClickListener(ApprovalList owner) {
        this.owner = owner;
    }
    final ApprovalList owner;

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ApprovalList.showImage(owner, position);
	}
}
