/*
 * Button listener that closes the printer picker without choosing a printer.
 */
package com.welverex.bluetoothPrint;

import android.view.View;

final class PrinterReturnListener implements View.OnClickListener {
	final BluetoothActivity activity;

	PrinterReturnListener(BluetoothActivity bluetoothActivity) {
		activity = bluetoothActivity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
