/*
 * Closes the work-report-adding screen it was built with when the clicked view is tapped.
 */
package com.welverex.OA;

import android.view.View;

final class CloseWorkReportListener implements View.OnClickListener {

    final AddWorkReport addWorkReport;

    CloseWorkReportListener(AddWorkReport addWorkReport) {
        this.addWorkReport = addWorkReport;
    }

    @Override
    public final void onClick(View v) {
        addWorkReport.finish();
    }

}
