package com.welverex.OA;

import android.view.View;

/**
 * Search button handler; it calls the static ApprovalList.search with this list.
 */
final class ApprovalListReloadListener implements View.OnClickListener {
    ApprovalListReloadListener(ApprovalList owner) {
        this.owner = owner;
    }
    final ApprovalList owner;

    @Override
    public final void onClick(View v) {
        	ApprovalList.search(owner);
    }

}
