/*
 * Robolectric tests of Bluetooth printing. setUp pairs two named devices on an enabled adapter.
 * BluetoothActivity lists them, and picking one saves its address in the user_info preferences and
 * starts PrintDataActivity with that address and the text. print() builds that activity and pumps
 * the main looper until it finishes or shows a dialog, and received() reads back, as GBK text, the
 * bytes written to the printer's socket. The second test also makes the connection fail and
 * follows the dialog back to the printer list.
 */
package com.welverex.bluetoothPrint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.LinkedHashSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothDevice;

@RunWith(RobolectricTestRunner.class)
public class BluetoothPrintTest {
    private BluetoothDevice first;
    private BluetoothDevice second;

    @Before
    public void setUp() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        first = ShadowBluetoothDevice.newInstance("00:11:22:33:44:01");
        second = ShadowBluetoothDevice.newInstance("00:11:22:33:44:02");
        shadowOf(first).setName("Kitchen");
        shadowOf(second).setName("Counter");
        // A LinkedHashSet keeps the pairing order, and the test relies on that order when it
        // expects the second device at list position 1.
        shadowOf(adapter).setBondedDevices(new LinkedHashSet<BluetoothDevice>(Arrays.asList(first, second)));
    }

    /** The printer's end of the connection (Robolectric hands every device the same socket). */
    private BluetoothSocket printerSocket() throws IOException {
        return second.createRfcommSocketToServiceRecord(PrintDataActivity.SERIAL_PORT_UUID);
    }

    private static String received(BluetoothSocket socket) throws IOException {
        InputStream sink = shadowOf(socket).getOutputStreamSink();
        // available() is the count of bytes written so far, so the whole output is read in one
        // call.
        byte[] bytes = new byte[sink.available()];
        sink.read(bytes);
        // Decoding as GBK means the assertions match only when the text reached the socket in that
        // charset, and the Chinese labels in the order text depend on it.
        return new String(bytes, "GBK");
    }

    /** Opens PrintDataActivity as the callers do and waits for the print task to report back. */
    private static PrintDataActivity print(Intent intent) throws InterruptedException {
        PrintDataActivity activity = Robolectric.buildActivity(PrintDataActivity.class, intent).setup().get();
        // The loop runs at most 500 rounds of 10 ms, about 5 s. The sleep gives the print task's
        // thread time to run, and idle() runs whatever it has posted to the main thread; a
        // finishing activity marks success and a dialog marks failure.
        for (int i = 0; i < 500 && !activity.isFinishing() && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void pickedPrinterIsSavedAndPrintsTheText() throws Exception {
        Intent intent = new Intent().putExtra("printString", "test");
        BluetoothActivity activity = Robolectric.buildActivity(BluetoothActivity.class, intent).setup().get();
        ListView listView = (ListView) activity.findViewById(com.welverex.invoice.R.id.listView);
        assertEquals(2, listView.getCount());
        assertEquals("Counter\n00:11:22:33:44:02", listView.getItemAtPosition(1));

        shadowOf(listView).performItemClick(1);
        String saved = activity.getSharedPreferences("user_info", Context.MODE_PRIVATE).getString("printerAddress", "");
        assertEquals("00:11:22:33:44:02", saved);
        assertTrue(activity.isFinishing());
        Intent printIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrintDataActivity.class.getName(), printIntent.getComponent().getClassName());
        assertEquals(saved, printIntent.getStringExtra("printerAddress"));

        assertTrue(print(printIntent).isFinishing());
        // The printer gets the text followed by three line feeds, so "test" arrives as
        // "test\n\n\n".
        assertEquals("test\n\n\n", received(printerSocket()));
    }

    @Test
    public void orderTextArrivesAndARefusedConnectionOffersAnotherPrinter() throws Exception {
        String order = "公司名称:Acme\n电话:555-1\n\n 单号:P1 \n Pen 1 2  3*2.5=7.5\n";
        Intent intent = new Intent().putExtra("printerAddress", "00:11:22:33:44:02").putExtra("printString", order);
        assertTrue(print(intent).isFinishing());
        BluetoothSocket socket = printerSocket();
        assertEquals(order + "\n\n\n", received(socket));

        // The next print gets this same socket object, so the connect exception set on it makes
        // the second run's connection fail.
        socket.close();
        shadowOf(socket).setConnectException(new IOException("connection refused"));
        PrintDataActivity refused = print(intent);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(refused.getString(com.welverex.invoice.R.string.PrinterConnectFail), shadowOf(dialog).getMessage());
        // The positive button leads back to the printer list and carries the unchanged order text,
        // so another printer can be picked.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent choose = shadowOf(refused).getNextStartedActivity();
        assertEquals(BluetoothActivity.class.getName(), choose.getComponent().getClassName());
        assertEquals(order, choose.getStringExtra("printString"));
        assertTrue(refused.isFinishing());
    }
}
