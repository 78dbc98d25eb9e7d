/*
 * Button listener that starts a Bluetooth search for more printers.
 */
package com.welverex.bluetoothPrint;

import android.view.View;

final class PrinterSearchListener implements View.OnClickListener {
	final BluetoothActivity activity;

	PrinterSearchListener(BluetoothActivity bluetoothActivity) {
		activity = bluetoothActivity;
	}

	@Override
	public void onClick(View view) {
		activity.search();
	}
}
