/*
 * List click listener that hands the tapped row's position to selectPrinter, which maps it to the
 * device at the same index.
 */
package com.welverex.bluetoothPrint;

import android.view.View;
import android.widget.AdapterView;

/** Takes the tapped device as the printer. */
final class PrinterItemClickListener implements AdapterView.OnItemClickListener {
	final BluetoothActivity activity;

	PrinterItemClickListener(BluetoothActivity bluetoothActivity) {
		activity = bluetoothActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.selectPrinter(position);
	}
}
