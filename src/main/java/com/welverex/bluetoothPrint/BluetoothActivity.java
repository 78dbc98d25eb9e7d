/*
 * Holds the printer picker. On create it registers a receiver for discovery results and then
 * either lists the bonded devices or asks the system to enable Bluetooth, filling the list once
 * the user agrees. Both paired and discovered devices pass through addDevice, so the devices list
 * and the shown rows stay in step index for index. A tap saves that device's address, starts
 * PrintDataActivity with it and the pending text, and closes. onDestroy stops discovery and
 * unregisters the receiver.
 */
package com.welverex.bluetoothPrint;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welverex.invoice.R;

import java.util.ArrayList;

/**
 * Lists the paired Bluetooth printers and those a search finds. The printer picked is saved in prefs
 * "user_info" "printerAddress" (read by OrderList and AddOrder) and prints the "printString" given.
 */
public class BluetoothActivity extends Activity {
	BluetoothAdapter bluetoothAdapter;
	ListView listView;
	ArrayAdapter<String> deviceAdapter;
	/**
	 * Parallel to deviceAdapter: entry i is the device shown in row i, which is how selectPrinter
	 * turns a tapped position into a device.
	 */
	ArrayList<BluetoothDevice> devices = new ArrayList<BluetoothDevice>();
	/**
	 * Stays null when the screen is started without extras; it is passed on unchanged to
	 * PrintDataActivity.
	 */
	String printString;
	private PrinterFoundReceiver foundReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Custom title features must be requested before setContentView, and the title layout can
		// only be set after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.bluetooth_devices);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar_bluetooth);
		TextView titleTextView = (TextView) findViewById(R.id.title);
		titleTextView.setText(getString(R.string.SelectPrinter));
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			printString = extras.getString("printString");
		}
		deviceAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		listView = (ListView) findViewById(R.id.listView);
		listView.setAdapter(deviceAdapter);
		listView.setOnItemClickListener(new PrinterItemClickListener(this));
		Button returnButton = (Button) findViewById(R.id.returnButton);
		returnButton.setOnClickListener(new PrinterReturnListener(this));
		Button searchButton = (Button) findViewById(R.id.searchButton);
		searchButton.setOnClickListener(new PrinterSearchListener(this));
		foundReceiver = new PrinterFoundReceiver(this);
		// Registered before any search can start, so no ACTION_FOUND broadcast is missed; it is
		// unregistered in onDestroy.
		registerReceiver(foundReceiver, new IntentFilter(BluetoothDevice.ACTION_FOUND));
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		if (bluetoothAdapter.isEnabled()) {
			showPairedDevices();
		} else {
			// Request code 1 is the one onActivityResult checks before listing the paired devices.
			startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 1);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// If the user refuses to turn Bluetooth on, the list stays empty.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			showPairedDevices();
		}
	}

	final void showPairedDevices() {
		for (BluetoothDevice device : bluetoothAdapter.getBondedDevices()) {
			addDevice(device);
		}
	}

	final void addDevice(BluetoothDevice device) {
		// BluetoothDevice equality compares hardware addresses, so a paired printer that also
		// shows up in a search is listed only once.
		if (!devices.contains(device)) {
			devices.add(device);
			// Each row shows the name over the address, in the same order as the devices list.
			deviceAdapter.add(device.getName() + "\n" + device.getAddress());
		}
	}

	final void search() {
		// Discovery runs asynchronously; each device found arrives later as an ACTION_FOUND
		// broadcast handled by foundReceiver.
		bluetoothAdapter.startDiscovery();
		Toast.makeText(getApplicationContext(), getString(R.string.SearchingPrinter), Toast.LENGTH_SHORT).show();
	}

	// Saves the picked printer for the next prints and prints on it.
	final void selectPrinter(int position) {
		// Stops any running search before the print screen opens its connection.
		bluetoothAdapter.cancelDiscovery();
		String printerAddress = devices.get(position).getAddress();
		SharedPreferences preferences = getSharedPreferences("user_info", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("printerAddress", printerAddress);
		// commit writes synchronously, so the saved address is in place before the next screen
		// runs.
		editor.commit();
		Intent intent = new Intent();
		intent.setClass(this, PrintDataActivity.class);
		intent.putExtra("printerAddress", printerAddress);
		intent.putExtra("printString", printString);
		startActivity(intent);
		// A caller that started this screen for a result sees RESULT_OK only when a printer was
		// picked.
		setResult(RESULT_OK);
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Discovery would otherwise go on after the screen is gone, and the receiver would stay
		// registered to a destroyed activity.
		bluetoothAdapter.cancelDiscovery();
		unregisterReceiver(foundReceiver);
	}
}
