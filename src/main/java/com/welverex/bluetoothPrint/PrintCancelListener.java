/*
 * Dialog button that gives up on a failed print by closing the print screen.
 */
package com.welverex.bluetoothPrint;

import android.content.DialogInterface;

final class PrintCancelListener implements DialogInterface.OnClickListener {
	final PrintDataActivity activity;

	PrintCancelListener(PrintDataActivity printDataActivity) {
		activity = printDataActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
