/*
 * Click handler that forwards every click on its view to AddWorkReport.save, ignoring which view
 * fired.
 */
package com.welverex.OA;

import android.view.View;

final class AddWorkReportSaveListener implements View.OnClickListener {
   
	AddWorkReportSaveListener(AddWorkReport owner) {
        report = owner;
    }

    @Override
    public final void onClick(View v) {
		report.save();
	}

	final AddWorkReport report;

}
