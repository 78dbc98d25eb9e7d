/*
 * Robolectric tests that drive the order screens the way a user would, then check both widget text
 * and rows in the local database. Each test starts from the seeded base data plus a second
 * supplier row, and chains screens with the Screens helpers: open one activity, follow the intent
 * it starts, and hand a result back so the first screen sees the choice. Small helpers insert
 * orders, read the first value of an SQL query, find the list view, read a cell from OrderList's
 * item maps, and confirm the latest date picker. Dates are picked with zero-based months, so month
 * 0 is January.
 */
package com.inventory.Purchase;

import static com.inventory.Purchase.Screens.follow;
import static com.inventory.Purchase.Screens.handBack;
import static com.inventory.Purchase.Screens.open;
import static com.inventory.Purchase.Screens.started;
import static com.inventory.Purchase.Screens.text;
import static com.inventory.Purchase.Screens.touch;
import static com.inventory.Purchase.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TableLayout;

import com.selmebex.BaseData.ProductList;
import com.selmebex.BaseData.Supplier;
import com.selmebex.BaseData.UserList;
import com.welverex.Scan.SimpleScannerActivity;
import com.welverex.TestClock;
import com.welverex.TestDatabase;
import com.welverex.TestServer;
import com.welverex.bluetoothPrint.BluetoothActivity;
import com.welverex.bluetoothPrint.PrintDataActivity;
import com.welverex.database.InvoicingDatabase;
import com.welverex.invoice.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.TimeZone;

import vendorserver.VendorServer;

/** Orders: OrderList (as OrderNavigate opens it), AddOrder, AddOrderDetail and printing an order. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    @Before
    public void setUp() throws Exception {
        Screens.baseData();
        // Supplier 2 has belong 'customer'; the sale tests (flags 3 and 4) use it, so its name
        // shows in sale lists while supplier 1 shows in purchase lists.
        TestDatabase.exec("insert into supplier(id,name,belong,serverId) values(2,'Bob','customer',2)");
    }

    /**
     * Every order gets ShouldPay 7.5, ActualPay 7 and the same addtime, so list cells and print
     * text can be asserted as fixed strings. The number and supplier are pasted into the SQL: the
     * number sits inside quotes, and the supplier goes in bare as a numeric id such as "1".
     */
    static void order(int flag, String number, String supplier) {
        TestDatabase.exec("insert into orders(serverid,userid,ordernum,actualpay,shouldPay,shipping,Preferential,remark,"
                + "supplierid,staffid,flag,addtime) values(0,0,'" + number + "','7','7.5','0','0',''," + supplier
                + ",1," + flag + ",'2026-01-02 10:00:00')");
    }

    /**
     * Returns the first column of the first row as text, so a test can assert many columns at once
     * by concatenating them with '|' in the query.
     */
    static String row(String sql) {
        return InvoicingDatabase.queryFirstValue(sql);
    }

    static ListView list(Activity screen) {
        return (ListView) screen.findViewById(R.id.listView);
    }

    /**
     * OrderList keeps one map per row keyed by column name, and the raw cast reads one entry; row
     * 0 is the top of the list.
     */
    static String cell(OrderList orders, int row, String name) {
        return (String) ((java.util.Map) orders.orderItems.get(row)).get(name);
    }

    /**
     * The month is zero-based, as DatePicker expects, so (2026, 2, 4) is 4 March 2026. Pressing
     * the positive button is what writes the date into the field that opened the picker.
     */
    static void pickDate(int year, int month, int day) {
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        Screens.press(picker, DatePickerDialog.BUTTON_POSITIVE);
    }

    /** Touching a field opens the base-data list in select mode; tapping its first row hands it back. */
    static Intent choose(Activity form, int field, Class<? extends Activity> list) {
        touch(form.findViewById(field));
        // The chooser must report select mode, or tapping a row would not return a value to the
        // form.
        Activity chooser = follow(form, list);
        assertEquals("select", chooser.getIntent().getStringExtra("mode"));
        // Taps position 0, the first base-data row. The chooser's own intent is returned so the
        // caller can check extras it was opened with, such as the supplier list's belong filter.
        list(chooser).performItemClick(null, 0, 0);
        handBack(form, chooser);
        return chooser.getIntent();
    }

    @Test
    public void orderListPagesEachFlagAndSearchesByNumber() {
        for (int i = 1; i <= 25; i++) {
            order(1, "C" + (1000 + i), "1");
        }
        order(2, "CT1", "1");
        order(3, "S1", "2");
        order(4, "ST1", "2");
        OrderList orders = open(OrderList.class, "flag", "1");
        // Only the first page of 20 loads at first. The newest order, C1025, is on top with its
        // supplier's name and the fixed payments.
        assertEquals(20, list(orders).getAdapter().getCount());
        assertEquals("C1025|Acme|7.5|7", cell(orders, 0, "OrderNumber") + "|" + cell(orders, 0, "Name") + "|"
                + cell(orders, 0, "ShouldPay") + "|" + cell(orders, 0, "ActuallyPay"));
        // Arguments are first visible 0, visible 20, total 20; 0 + 20 reaches the total, so the
        // list is at its bottom. The idle scroll state that follows loads the last 5 rows.
        orders.onScroll(list(orders), 0, 20, 20);
        orders.onScrollStateChanged(list(orders), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(25, list(orders).getAdapter().getCount());
        // Row 24 is C1001, so later pages keep the newest-first order.
        assertEquals("C1001", cell(orders, 24, "OrderNumber"));

        orders.findViewById(R.id.searchButton).performClick();
        // An empty search box gives a toast and leaves the list alone.
        assertEquals("Please input ordernum", ShadowToast.getTextOfLatestToast());
        type(orders, R.id.SearchEditText, "102");
        orders.findViewById(R.id.searchButton).performClick();
        // "102" matches inside the number: C1020 to C1025 are the 6 hits.
        assertEquals(6, list(orders).getAdapter().getCount());

        String[][] others = {{"2", "CT1|Acme"}, {"3", "S1|Bob"}, {"4", "ST1|Bob"}};
        for (String[] other : others) {
            orders = open(OrderList.class, "flag", other[0]);
            assertEquals(1, list(orders).getAdapter().getCount());
            assertEquals(other[1], cell(orders, 0, "OrderNumber") + "|" + cell(orders, 0, "Name"));
        }
    }

    /** AddOrderDetail as AddOrder's add-detail button opens it, with a product chosen and a quantity. */
    static void addDetail(AddOrder order, String number) {
        // Each call opens a fresh AddOrderDetail, saves one line with the first product and
        // returns to the same AddOrder, so totals add up across calls.
        order.findViewById(R.id.AddOrderDetailButton).performClick();
        AddOrderDetail detail = follow(order, AddOrderDetail.class);
        choose(detail, R.id.NameEditText, ProductList.class);
        type(detail, R.id.NumberEditText, number);
        detail.barButtonClick(detail.findViewById(R.id.SaveReturnButton));
        assertTrue(detail.isFinishing());
        handBack(order, detail);
    }

    @Test
    public void addOrderChoosesStaffAndSupplierAddsDetailsAndSavesTheOrder() {
        Purchase purchase = open(Purchase.class, "flag", "3");
        purchase.barButtonClick(purchase.findViewById(R.id.addOrderButton));
        // Purchase with flag 3 passes that flag on to the AddOrder it starts.
        assertEquals("3", started(purchase, AddOrder.class).getStringExtra("flag"));

        OrderList orders = open(OrderList.class, "flag", "1");
        orders.findViewById(R.id.addButton).performClick();
        AddOrder order = follow(orders, AddOrder.class);
        assertEquals("add", order.getIntent().getStringExtra("mode"));
        touch(order.findViewById(R.id.DateEditText));
        pickDate(2026, 0, 5);
        // The picked date 5 January 2026 becomes part of the number, after the letter C used for
        // flag 1.
        assertTrue(text(order, R.id.OrderNumEditText), text(order, R.id.OrderNumEditText).startsWith("C20260105"));

        order.findViewById(R.id.saveButton).performClick();
        // Saving without staff shows a toast and keeps the form open.
        assertEquals("Please input Staff", ShadowToast.getTextOfLatestToast());
        assertTrue(!order.isFinishing());

        choose(order, R.id.StaffEditText, UserList.class);
        // The supplier list is opened with belong=supplier, so it offers suppliers only and leaves
        // the customer row out.
        assertEquals("supplier", choose(order, R.id.SupplierEditText, Supplier.class).getStringExtra("belong"));
        assertEquals("Ann|Acme", text(order, R.id.StaffEditText) + "|" + text(order, R.id.SupplierEditText));

        addDetail(order, "3");
        // The first product costs 2.5, so 3 units give 7.500, shown with three decimals. Actual
        // pay follows should pay.
        assertEquals("7.500|7.500", text(order, R.id.ShouldPayEditText) + "|" + text(order, R.id.ActuallyPayEditText));
        addDetail(order, "2");
        // Two more units make 5 × 2.5 = 12.500.
        assertEquals("12.500", text(order, R.id.ShouldPayEditText));

        // Typed values override the computed actual pay. The stored row shows ShouldPay 12.5,
        // ActualPay 12 and Shipping 1; Preferential, left untouched, is 0.
        type(order, R.id.ActuallyPayEditText, "12");
        type(order, R.id.ShippingEditText, "1");
        type(order, R.id.RemarkEditText, "fast");
        order.findViewById(R.id.saveButton).performClick();
        assertTrue(order.isFinishing());
        assertEquals(text(order, R.id.OrderNumEditText) + "|12.5|12|1|0|fast|1|1|1",
                row("select OrderNum||'|'||ShouldPay||'|'||ActualPay||'|'||Shipping||'|'||Preferential||'|'||Remark"
                        + "||'|'||SupplierId||'|'||StaffId||'|'||Flag from orders"));
        // Each addDetail call stored one Invoicing line under the new order number.
        assertEquals("2", row("select count(*) from Invoicing where OrderNum='" + text(order, R.id.OrderNumEditText) + "'"));
    }

    /**
     * Opens a sale detail form (flag 3) directly, as AddOrder would: supplier 2, staff 1, a zero
     * running total and a fixed order number and time, so a test can assert the order row by that
     * number.
     */
    static AddOrderDetail detailForSale() {
        return open(AddOrderDetail.class, "flag", "3", "mode", "add", "id", "0", "totalpay", "0", "staffid", "1",
                "supplierid", "2", "ordernum", "S20260105", "addDateTime", "2026-01-05 09:00:00");
    }

    @Test
    public void orderDetailSavesLinesAndTheOrderTotal() {
        AddOrderDetail detail = detailForSale();
        // The camera permission must be granted first; without it scanBarcode would not start the
        // scanner.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        detail.scanBarcode(null);
        Intent scan = shadowOf(detail).getNextStartedActivity();
        assertEquals(SimpleScannerActivity.class.getName(), scan.getComponent().getClassName());
        // The scan result comes back under request code 1001 with the barcode in "result". Barcode
        // 123 fills in the product's name, quantity 1, sell price and unit.
        shadowOf(detail).receiveResult(scan, 1001, new Intent().putExtra("result", "123"));
        assertEquals("Pen|1|4|box", text(detail, R.id.NameEditText) + "|" + text(detail, R.id.NumberEditText) + "|"
                + text(detail, R.id.SellPriceEditText) + "|" + text(detail, R.id.UnitEditText));

        detail.addCategory(detail.findViewById(R.id.addColorButton));
        ((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.EditTextServerURL)).setText("Green");
        // Screens.yes confirms the dialog. The new colour is stored as a product type and becomes
        // the spinner's selection.
        Screens.yes();
        Spinner colours = (Spinner) detail.findViewById(R.id.ColorSelect);
        assertEquals("Green", colours.getSelectedItem());
        ((Spinner) detail.findViewById(R.id.SizeSelect)).setSelection(1);
        touch(detail.findViewById(R.id.MakeDateEditText));
        // Months are zero-based: (2026, 2, 4) is 2026-03-04 and (2027, 5, 30) is 2027-06-30.
        pickDate(2026, 2, 4);
        touch(detail.findViewById(R.id.ValidDateEditText));
        pickDate(2027, 5, 30);
        assertEquals("2026-03-04|2027-06-30", text(detail, R.id.MakeDateEditText) + "|" + text(detail, R.id.ValidDateEditText));

        type(detail, R.id.NumberEditText, "2");
        // Save-and-continue stores the line, clears the name for the next line and keeps the form
        // open.
        detail.barButtonClick(detail.findViewById(R.id.SaveContinueButton));
        assertEquals("", text(detail, R.id.NameEditText));
        assertTrue(!detail.isFinishing());
        String greenId = row("select id from productType where typeName='Green'");
        // The sell row keeps customerId 2 from the supplierid extra, the new colour's id, size id
        // 3 (spinner position 1 in the seeded sizes), sales id 1 and warehouse 1.
        assertEquals("Pen|4|2|1|2|" + greenId + "|3|1|2026-03-04|2027-06-30|1", row("select productName||'|'||sellPrice"
                + "||'|'||sellNum||'|'||flag||'|'||customerId||'|'||colorId||'|'||sizeId||'|'||salesid||'|'||makedate"
                + "||'|'||validdate||'|'||WarehouseId from sell"));

        // A product typed by name with no barcode can still be saved as a line.
        type(detail, R.id.NameEditText, "Cap");
        type(detail, R.id.NumberEditText, "1");
        type(detail, R.id.SellPriceEditText, "6");
        detail.barButtonClick(detail.findViewById(R.id.SaveReturnButton));
        assertTrue(detail.isFinishing());
        // The running total handed back is 2 × 4 + 1 × 6 = 14. It is also written to the order's
        // ShouldPay, along with supplier 2 and flag 3.
        assertEquals("14", shadowOf(detail).getResultIntent().getStringExtra("totalpay"));
        assertEquals("14|8|2|3", row("select ShouldPay||'|'||ActualPay||'|'||SupplierId||'|'||Flag from orders"
                + " where OrderNum='S20260105'"));
    }

    @Test
    public void orderDetailHandsTheLineToTheColourSizeBatch() {
        AddOrderDetail detail = detailForSale();
        type(detail, R.id.NameEditText, "Pen");
        type(detail, R.id.NumberEditText, "1");
        type(detail, R.id.SellPriceEditText, "4");
        detail.addColorSize(null);
        AddColorSize batch = follow(detail, AddColorSize.class);
        // The extra lists size ids, then a '|', then size names in the same order: ids 4 and 3,
        // names M and S.
        assertEquals("4,3|M,S", batch.getIntent().getStringExtra("sizelist"));
        RadioGroup colours = (RadioGroup) batch.findViewById(R.id.segmentColor);
        TableLayout sizes = (TableLayout) batch.findViewById(R.id.tableSize);
        ((EditText) sizes.findViewWithTag("3").findViewById(R.id.QTYEditText)).setText("2");
        colours.check(1);
        ((EditText) sizes.findViewWithTag("4").findViewById(R.id.QTYEditText)).setText("1");
        batch.findViewById(R.id.saveButton).performClick();
        ((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.EditTextServerURL)).setText("11");
        Screens.yes();
        // Ordered by colorId descending: colour 2, size 3, quantity 2, then colour 1, size 4,
        // quantity 1, each flag 1. replace strips the ".0" that real-valued columns carry.
        assertEquals("2,3,2,1;1,4,1,1;", row("select group_concat(colorId||','||sizeId||','||sellNum||','||flag, ';')||';'"
                + " from (select * from sell where OrderNum='S20260105' order by colorId desc)").replace(".0", ""));
        // Should pay is 3 units × 4 = 12; actual pay is the 11 typed into the dialog.
        assertEquals("11|12|2|1|3", row("select ActualPay||'|'||ShouldPay||'|'||SupplierId||'|'||StaffId||'|'||Flag"
                + " from orders where OrderNum='S20260105'"));
    }

    /**
     * Tapping a row opens the order's dialog; the latest dialog is that one.
     */
    static AlertDialog tapOrder(OrderList orders, int row) {
        list(orders).performItemClick(null, row, 0);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void orderDialogEditsDeletesAndShowsTheLines() {
        order(3, "S1", "2");
        order(3, "S2", "2");
        TestDatabase.exec("insert into sell(productName,sellPrice,sellNum,OrderNum,flag) values('Pen',4,2,'S1',1)",
                "insert into sell(productName,sellPrice,sellNum,OrderNum,flag) values('Cap',6,1,'S2',1)",
                "insert into Invoicing(productName,buyPrice,inNum,OrderNum,flag) values('Pen',2,5,'S2',1)");
        OrderList orders = open(OrderList.class, "flag", "3");
        // Both orders share one addtime; S2, inserted last, is row 0.
        AlertDialog dialog = tapOrder(orders, 0);
        EditText paid = (EditText) dialog.findViewById(R.id.textActuallyPay);
        assertEquals("7", paid.getText().toString());
        paid.setText("");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // An empty actual pay is refused and the dialog stays open.
        assertTrue(dialog.isShowing());
        paid.setText("6");
        ((EditText) dialog.findViewById(R.id.textShipping)).setText("2");
        ((EditText) dialog.findViewById(R.id.textPreferential)).setText("");
        ((EditText) dialog.findViewById(R.id.textRemark)).setText("paid cash");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(!dialog.isShowing());
        // The empty preferential field is stored as 0.
        assertEquals("6|2|0|paid cash", row("select ActualPay||'|'||Shipping||'|'||Preferential||'|'||Remark from orders"
                + " where OrderNum='S2'"));
        // The list cell updates in place, without reopening the screen.
        assertEquals("6", cell(orders, 0, "ActuallyPay"));

        // Row 1 is S1; its detail button opens Purchase listing only that order's lines.
        tapOrder(orders, 1).findViewById(R.id.showOrderDetailButton).performClick();
        Purchase lines = follow(orders, Purchase.class);
        assertEquals(1, list(lines).getAdapter().getCount());
        assertEquals("Pen", ((java.util.Map) lines.items.get(0)).get("productName"));

        // The negative button deletes S2 and its sell line; only S1 remains in the list.
        tapOrder(orders, 0).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals("S1", row("select group_concat(OrderNum) from orders"));
        assertEquals("Pen|1", row("select group_concat(productName)||'|'||(select count(*) from Invoicing) from sell"));
        assertEquals(1, list(orders).getAdapter().getCount());
    }

    static void profile(String printer) {
        // Writes the profile into the "user_info" preferences that printing reads; commit writes
        // it at once. An empty printer address means no printer has been chosen yet.
        RuntimeEnvironment.getApplication().getSharedPreferences("user_info", 0).edit()
                .putString("companyName", "Acme Ltd").putString("address", "1 Main St").putString("phone", "555")
                .putString("printerAddress", printer).commit();
    }

    @Test
    public void printingNeedsAProfileThenAPrinterThenPrintsTheOrder() {
        order(1, "C1", "1");
        TestDatabase.exec("insert into Invoicing(productName,buyPrice,inNum,colorId,sizeId,OrderNum,flag)"
                + " values('Pen',2.5,3,1,3,'C1',1)");
        OrderList orders = open(OrderList.class, "flag", "1");
        tapOrder(orders, 0).findViewById(R.id.PrintButton).performClick();
        // Without a profile, both print buttons open PerfectUserInfo.
        started(orders, PerfectUserInfo.class);
        Purchase purchase = open(Purchase.class, "flag", "1");
        purchase.barButtonClick(purchase.findViewById(R.id.addOrderButton));
        AddOrder order = follow(purchase, AddOrder.class);
        order.findViewById(R.id.PrintButton).performClick();
        started(order, PerfectUserInfo.class);

        profile("");
        tapOrder(orders, 0).findViewById(R.id.PrintButton).performClick();
        String text = started(orders, BluetoothActivity.class).getStringExtra("printString");
        assertTrue(text, text.startsWith("Company name:Acme Ltd\nAddress:1 Main St\nPhone:555\n\n"));
        // Colour 1 and size 3 print as their names, followed by quantity × buy price = line total:
        // 3 × 2.5 = 7.5.
        assertTrue(text, text.contains("Pen Red S  3*2.5=7.5\n"));
        assertTrue(text, text.contains(" Order number:C1 \n Date: 2026-01-02 10:00:00 \n Should pay:7.5 Actually pay:7"));
        // The dialog's SearchButton sends the fixed text "test" to BluetoothActivity.
        tapOrder(orders, 0).findViewById(R.id.SearchButton).performClick();
        assertEquals("test", started(orders, BluetoothActivity.class).getStringExtra("printString"));

        profile("00:11:22:33:44:55");
        // Moves the Invoicing line onto the open form's order number, so printing from the form
        // finds a line.
        TestDatabase.exec("update Invoicing set OrderNum='" + text(order, R.id.OrderNumEditText) + "'");
        // With a printer address saved, the form skips the picker and starts PrintDataActivity
        // with that address.
        order.findViewById(R.id.PrintButton).performClick();
        Intent print = started(order, PrintDataActivity.class);
        assertEquals("00:11:22:33:44:55", print.getStringExtra("printerAddress"));
        assertTrue(print.getStringExtra("printString"), print.getStringExtra("printString").contains("Pen Red S  3*2.5=7.5\n"));
    }

    /** Whether the hour that starts at {@code hourAt} in {@code text} is after 12. */
    static boolean pastNoon(String text, int hourAt) {
        // Compares the rest of the text as a string. In "2026-01-05 14:30", index 11 gives "14:30"
        // > "12". A string starting "12" followed by anything else is also greater, since it is
        // longer.
        return text.substring(hourAt).compareTo("12") > 0;
    }

    @Test
    public void afternoonOrdersAndLinesTakeTheTwentyFourHourTime() {
        // afternoon returns the previous default zone, and finally restores it so other tests keep
        // their clock.
        TimeZone old = TestClock.afternoon();
        try {
            AddOrder order = open(AddOrder.class, "flag", "1", "mode", "add");
            assertTrue(text(order, R.id.DateEditText), pastNoon(text(order, R.id.DateEditText), 11));
            // The order number has one letter and eight date digits, so its hour starts at index
            // 9.
            assertTrue(text(order, R.id.OrderNumEditText), pastNoon(text(order, R.id.OrderNumEditText), 9));
            AddOrderDetail detail = detailForSale();
            assertTrue(text(detail, R.id.MakeDateEditText), pastNoon(text(detail, R.id.MakeDateEditText), 11));
        } finally {
            TimeZone.setDefault(old);
        }
    }

    @Test
    public void addOrderSaveAndContinueKeepsTheFormOpen() {
        AddOrder order = open(AddOrder.class, "flag", "1", "mode", "add");
        choose(order, R.id.StaffEditText, UserList.class);
        choose(order, R.id.SupplierEditText, Supplier.class);
        // barButtonClick dispatches on the view's id, so a bare View with the save-and-continue id
        // stands in for the button.
        View saveContinue = new View(order);
        saveContinue.setId(R.id.SaveContinueButton);
        order.barButtonClick(saveContinue);
        assertTrue(!order.isFinishing());
        // The order is stored at once under the form's number, and the form stays open.
        assertEquals(text(order, R.id.OrderNumEditText), row("select OrderNum from orders"));
        order.findViewById(R.id.saveButton).performClick();
        assertTrue(order.isFinishing());
        // A second save with the same number still leaves one order row.
        assertEquals("1", row("select count(*) from orders"));
    }

    @Test
    public void orderWithoutASupplierIsNeitherSavedNorSearchedFor() {
        AddOrder order = open(AddOrder.class, "flag", "1", "mode", "add");
        choose(order, R.id.StaffEditText, UserList.class);
        order.findViewById(R.id.saveButton).performClick();
        // Without a supplier, a toast is shown and nothing is saved.
        assertEquals("Please input Supplier|0", ShadowToast.getTextOfLatestToast() + "|" + row("select count(*) from orders"));
        AddOrder search = open(AddOrder.class, "flag", "1", "mode", "find");
        type(search, R.id.RemarkEditText, "fast");
        search.findViewById(R.id.saveButton).performClick();
        // In find mode, saving returns a query fragment built from the filled fields only, here
        // just the remark.
        assertEquals("&remark=fast", shadowOf(search).getResultIntent().getStringExtra("sql"));
    }

    @Test
    public void plusStoresATypedNameWithQuotesAsTyped() throws Exception {
        // Resets the test server and signs in, so a supplier added from the plus dialog is sent to
        // the server.
        VendorServer server = TestServer.reset();
        TestServer.signIn(RuntimeEnvironment.getApplication(), "ann", true);
        AddOrder order = open(AddOrder.class, "flag", "1", "mode", "add");
        order.addCategory(order.findViewById(R.id.addSupplierButton));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.EditTextServerURL)).setText("Bob \"B\" C:\\");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The upload runs in the background, so the test waits until the server holds a supplier
        // row.
        TestServer.await(() -> !server.rows("supplier").isEmpty());
        // Quotes and a trailing backslash arrive as typed.
        assertEquals("Bob \"B\" C:\\", server.rows("supplier").get(0).get("name"));
    }

    @Test
    public void orderSearchPicksADateTwiceWithoutATime() {
        AddOrder search = open(AddOrder.class, "flag", "1", "mode", "find");
        touch(search.findViewById(R.id.DateEditText));
        pickDate(2026, 0, 5);
        touch(search.findViewById(R.id.DateEditText));
        pickDate(2026, 0, 6);
        // In find mode the date field holds only the latest date plus a trailing space, and the
        // order number follows that date.
        assertEquals("2026-01-06 |C20260106", text(search, R.id.DateEditText) + "|" + text(search, R.id.OrderNumEditText));
    }

    @Test
    public void purchaseLineTakesTheNextFreeBatchAndKeepsALetteredOne() {
        // Four lines for barcode 123 already hold batches 1, 2, A and a long numeric batch.
        TestDatabase.exec("insert into Invoicing(productName,barCode,Batch,flag) values('Pen','123','1',1)",
                "insert into Invoicing(productName,barCode,Batch,flag) values('Pen','123','2',1)",
                "insert into Invoicing(productName,barCode,Batch,flag) values('Pen','123','A',1)",
                "insert into Invoicing(productName,barCode,Batch,flag) values('Pen','123','20240501001',1)");
        AddOrderDetail detail = open(AddOrderDetail.class, "flag", "1", "mode", "add", "id", "0", "staffid", "1",
                "supplierid", "1", "ordernum", "C20260105", "addDateTime", "2026-01-05 09:00:00");
        // A short numeric batch already in use is replaced by the next free number, 3. A lettered
        // batch and a long numeric one are stored as typed.
        for (String batch : new String[] {"1", "A", "20240501001"}) {
            type(detail, R.id.NameEditText, "Pen");
            type(detail, R.id.BarcodeEditText, "123");
            type(detail, R.id.NumberEditText, "1");
            type(detail, R.id.PurchasePriceEditText, "2");
            type(detail, R.id.SellPriceEditText, "4");
            type(detail, R.id.BatchEditText, batch);
            detail.barButtonClick(detail.findViewById(R.id.SaveContinueButton));
        }
        assertEquals("3,A,20240501001", row("select group_concat(Batch) from Invoicing where OrderNum='C20260105'"));
    }

    @Test
    public void lineBatchAddWithoutABarcodeStillNeedsAWarehouse() {
        TestDatabase.exec("delete from warehouse");
        AddOrderDetail detail = detailForSale();
        type(detail, R.id.NameEditText, "Pen");
        type(detail, R.id.SellPriceEditText, "4");
        // With no warehouse, the colour-size batch screen refuses to open, even though no barcode
        // was typed.
        detail.addColorSize(null);
        assertEquals("Please input Warehouse", ShadowToast.getTextOfLatestToast());
    }
}
