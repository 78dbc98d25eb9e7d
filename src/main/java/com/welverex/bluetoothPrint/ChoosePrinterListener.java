/*
 * Dialog button that sends the user from a failed print back to the printer list via
 * choosePrinter.
 */
package com.welverex.bluetoothPrint;

import android.content.DialogInterface;

final class ChoosePrinterListener implements DialogInterface.OnClickListener {
	final PrintDataActivity activity;

	ChoosePrinterListener(PrintDataActivity printDataActivity) {
		activity = printDataActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.choosePrinter();
	}
}
