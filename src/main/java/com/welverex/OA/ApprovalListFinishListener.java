/*
 * Click handler that closes the ApprovalList activity by calling finish on every click of its
 * view.
 */
package com.welverex.OA;

import android.view.View;

final class ApprovalListFinishListener implements View.OnClickListener {
    ApprovalListFinishListener(ApprovalList owner) {
        this.owner = owner;
    }
    final ApprovalList owner;

    @Override
    public final void onClick(View v) {
		owner.finish();
	}

}
