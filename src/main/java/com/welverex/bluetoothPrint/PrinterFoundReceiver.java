/*
 * Broadcast receiver that adds each device reported by a discovery ACTION_FOUND to the activity's
 * list; addDevice skips any device already listed.
 */
package com.welverex.bluetoothPrint;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Adds each device the search finds to the list. */
final class PrinterFoundReceiver extends BroadcastReceiver {
	final BluetoothActivity activity;

	PrinterFoundReceiver(BluetoothActivity bluetoothActivity) {
		activity = bluetoothActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// EXTRA_DEVICE carries the BluetoothDevice that was found.
		BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
		activity.addDevice(device);
	}
}
