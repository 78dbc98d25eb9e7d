/*
 * Dialog button handler that cancels its dialog, which, unlike dismiss, also triggers any cancel
 * listener set on it.
 */
package com.welverex.OA;

import android.content.DialogInterface;

final class AddWorkReportCancelListener implements
		DialogInterface.OnClickListener {
     
	AddWorkReportCancelListener(AddWorkReport owner) {
        report = owner;
    }
	final AddWorkReport report;	
	@Override
	public final void onClick(DialogInterface dialog, int which) {		
		dialog.cancel();

	}
}
