/*
 * Closes the approval-adding screen it was built with when the clicked view is tapped.
 */
package com.welverex.OA;

import android.view.View;

final class CloseApprovalListener implements View.OnClickListener {

    final AddApproval addapproval;

    CloseApprovalListener(AddApproval addapproval) {
        this.addapproval = addapproval;
    }

    @Override
    public final void onClick(View v) {
        addapproval.finish();
    }

}
