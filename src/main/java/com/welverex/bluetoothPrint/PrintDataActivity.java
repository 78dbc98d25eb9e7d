/*
 * Shows which printer it is using and starts PrintDataTask, which connects and writes the text off
 * the UI thread and then reports through printFinished. On success the screen closes. On failure
 * it shows a dialog that cannot be cancelled, so the user must either choose another printer,
 * which reopens BluetoothActivity with the same text, or cancel.
 */
package com.welverex.bluetoothPrint;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.welverex.invoice.R;

import java.util.UUID;

/**
 * Prints the "printString" extra on the Bluetooth printer at the "printerAddress" extra and closes;
 * when the printer cannot be reached it says so and offers to choose another one.
 */
public class PrintDataActivity extends Activity {
	/**
	 * The standard Serial Port Profile service UUID, used to open an RFCOMM socket to the printer.
	 */
	static final UUID SERIAL_PORT_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
	String printerAddress;
	String printString;
	TextView messageTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.print_data);
		Bundle extras = getIntent().getExtras();
		// Both extras must be present: getExtras() returning null here would throw before the task
		// starts.
		printerAddress = extras.getString("printerAddress");
		printString = extras.getString("printString");
		messageTextView = (TextView) findViewById(R.id.messageTextView);
		messageTextView.setText(getString(R.string.PrintingOn) + " " + printerAddress);
		new PrintDataTask(this).execute();
	}

	/**
	 * Runs on the UI thread from the task's onPostExecute.
	 */
	final void printFinished(boolean printed) {
		if (printed) {
			finish();
			return;
		}
		messageTextView.setText(getString(R.string.PrinterConnectFail));
		// setCancelable(false) stops back or an outside tap from dismissing the dialog, so one of
		// its two buttons must be used.
		new AlertDialog.Builder(this).setMessage(getString(R.string.PrinterConnectFail)).setCancelable(false)
				.setPositiveButton(R.string.ChooseAnotherPrinter, new ChoosePrinterListener(this))
				.setNegativeButton(android.R.string.cancel, new PrintCancelListener(this)).show();
	}

	/**
	 * Passes the same printString on, so a newly picked printer prints the same text. This screen
	 * closes, and BluetoothActivity then starts a new print screen.
	 */
	final void choosePrinter() {
		Intent intent = new Intent();
		intent.setClass(this, BluetoothActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("printString", printString);
		intent.putExtras(bundle);
		startActivity(intent);
		finish();
	}
}
