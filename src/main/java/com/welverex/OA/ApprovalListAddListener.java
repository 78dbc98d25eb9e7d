/*
 * Click handler that forwards every click on its view to ApprovalList.add, ignoring which view
 * fired.
 */
package com.welverex.OA;

import android.view.View;

final class ApprovalListAddListener implements View.OnClickListener {
    ApprovalListAddListener(ApprovalList owner) {
        this.owner = owner;
    }
    final ApprovalList owner;

    @Override
    public final void onClick(View v) {
        owner.add();
    }
}
