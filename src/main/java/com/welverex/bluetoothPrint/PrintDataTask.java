package com.welverex.bluetoothPrint;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;

/** Connects to the printer over RFCOMM (serial port profile), writes the text and closes. */
final class PrintDataTask extends AsyncTask<Void, Void, Boolean> {
	final PrintDataActivity activity;

	PrintDataTask(PrintDataActivity printDataActivity) {
		activity = printDataActivity;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		// A running discovery slows down connecting, so it is stopped first.
		adapter.cancelDiscovery();
		BluetoothSocket socket = null;
		try {
			// From here any IOException gives false, closing the socket if one was created.
			BluetoothDevice device = adapter.getRemoteDevice(activity.printerAddress);
			socket = device.createRfcommSocketToServiceRecord(PrintDataActivity.SERIAL_PORT_UUID);
			// Blocks until connected or failed, which is why this runs in the background.
			socket.connect();
			OutputStream out = socket.getOutputStream();
			// receipt printers take Chinese text in GBK; the blank lines feed the paper out
			out.write((activity.printString + "\n\n\n").getBytes("GBK"));
			out.flush();
			socket.close();
			return true;
		} catch (IOException e) {
			Log.e("print", "print failed", e);
			try {
				if (socket != null) {
					socket.close();
				}
			} catch (IOException closeException) {
				Log.e("print", "close failed", closeException);
			}
			return false;
		}
	}

	/**
	 * Runs on the UI thread, where printFinished may update views and show a dialog.
	 */
	@Override
	protected void onPostExecute(Boolean printed) {
		activity.printFinished(printed);
	}
}
