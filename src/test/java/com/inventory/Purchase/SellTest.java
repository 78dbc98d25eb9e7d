/*
 * Robolectric tests exercise the online sales screens against a fake VendorServer that is reset
 * before each test, with one signed-in account whose id owns every row a test adds. Sell lists
 * sales or returns in pages of 50, while SellAdd adds, edits, deletes or searches one sale and
 * fills its pick lists from the server; ProductListOld picks a server product into the form.
 * Replies arrive asynchronously, so the tests poll with TestServer.await for a visible condition,
 * such as an adapter being set, a list size or a spinner entry, before asserting. Helpers build
 * server rows from key/value pairs, drive scrolling, searching and dialogs, and count toasts.
 */
package com.inventory.Purchase;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.Spinner;

import com.welverex.OA.OfficeTest;
import com.welverex.Scan.SimpleScannerActivity;
import com.welverex.TestClock;
import com.welverex.TestDatabase;
import com.welverex.TestServer;
import com.welverex.invoice.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import vendorserver.VendorServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Online sales: Sell (the server's sales list) and SellAdd (one sale on the server), with ProductListOld. */
@RunWith(RobolectricTestRunner.class)
public class SellTest {
    private VendorServer server;
    /**
     * The account signed in during setUp; row() files every server row under its id.
     */
    private VendorServer.Account account;
    private Context context;

    @Before
    public void setUp() throws Exception {
        // The database is installed and the server reset before signing in, so each test starts
        // with no rows of its own.
        TestDatabase.install();
        server = TestServer.reset();
        context = RuntimeEnvironment.getApplication();
        // Signs in as "ann" with true; the last test signs in with false and gets the purchase
        // prompt instead.
        account = TestServer.signIn(context, "ann", true);
    }

    /** A row of the account's table on the server; pairs of key, value. */
    private VendorServer.Row row(String table, String... pairs) {
        // Pairs are read two at a time as key then value, so an odd count would index past the end
        // of the array.
        Map<String, String> data = new HashMap<String, String>();
        for (int i = 0; i < pairs.length; i += 2) {
            data.put(pairs[i], pairs[i + 1]);
        }
        return server.addRow(account.id, table, data);
    }

    private VendorServer.Row sale(String flag, String name, String barcode, String customerId) {
        // Each sale sells 3 at 5 with actualpay 15; only flag, name, barcode and customer vary.
        return row("sell", "flag", flag, "productname", name, "barcode", barcode, "sellprice", "5", "sellnum", "3",
                "selltime", "2024-05-01 10:00:00", "customerid", customerId, "salesid", "0", "warehouseid", "0",
                "colorid", "0", "sizeid", "0", "actualpay", "15", "preferential", "0", "unit", "box",
                "remark", "r", "ordernum", "C1", "batch", "1");
    }

    private Sell openSell(String flag) throws Exception {
        Sell sell = Screens.open(Sell.class, "flag", flag);
        // Waits until the first page's reply has set the adapter.
        TestServer.await(() -> sell.adapter != null);
        return sell;
    }

    /** SellAdd once its first reply (pick-lists or the sale) has been handled. */
    private static SellAdd loaded(SellAdd add) throws Exception {
        TestServer.await(() -> "".equals(add.requestAction));
        return add;
    }

    private static SellAdd openSellAdd(String... extras) throws Exception {
        return loaded(Screens.open(SellAdd.class, extras));
    }

    private static boolean lists(Spinner spinner, String name) {
        // Returns false while the spinner has no adapter, so it can be polled before the pick
        // lists arrive.
        for (int i = 0; spinner.getAdapter() != null && i < spinner.getAdapter().getCount(); i++) {
            if (name.equals(spinner.getAdapter().getItem(i))) {
                return true;
            }
        }
        return false;
    }

    private static void select(Spinner spinner, String name) {
        // When no entry matches, the selection is left unchanged; with duplicate names the last
        // match wins.
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (name.equals(spinner.getAdapter().getItem(i))) {
                spinner.setSelection(i);
            }
        }
    }

    private static String productNames(Sell sell) {
        StringBuilder names = new StringBuilder();
        for (HashMap<String, String> item : sell.items) {
            names.append(item.get("productName")).append(' ');
        }
        // Names are joined by single spaces with the trailing one trimmed, for example "Tea" for
        // one row.
        return names.toString().trim();
    }

    private static void scrollToEnd(Sell sell) {
        // Reports every item as visible, which puts the list at its end, then sets the idle state
        // that asks for the next page.
        sell.onScroll(sell.listView, 0, sell.items.size(), sell.items.size());
        sell.onScrollStateChanged(sell.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /** Searches the sales by product name through the find form. */
    private static void search(Sell sell, String name) throws Exception {
        sell.findViewById(R.id.findButton).performClick();
        SellAdd form = loaded(Screens.follow(sell, SellAdd.class));
        form.nameEdit.setText(name);
        // In find mode the save button returns the form's values as its result instead of saving a
        // sale.
        form.findViewById(R.id.saveButton).performClick();
        Screens.handBack(sell, form);
    }

    /** The latest dialog once it is a shown AlertDialog other than a progress dialog. */
    private static AlertDialog prompt() throws Exception {
        // Skips over any progress dialog still shown and waits for the message dialog that follows
        // it.
        TestServer.await(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog) && dialog.isShowing();
        });
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String toastAfter(Runnable action) {
        int shown = ShadowToast.shownToastCount();
        action.run();
        // Exactly one new toast must appear during the action; its text is what the helper
        // returns.
        assertEquals(shown + 1, ShadowToast.shownToastCount());
        return ShadowToast.getTextOfLatestToast();
    }

    private static void fill(SellAdd add, String barcode, String name, String number, String price) {
        add.barcodeEdit.setText(barcode);
        add.nameEdit.setText(name);
        add.numberEdit.setText(number);
        add.sellPriceEdit.setText(price);
    }

    @Test
    public void sellListsSalesOrReturnsInPagesAndARowOpensItsSale() throws Exception {
        // Customers are server rows of the supplier table with belong "customer".
        VendorServer.Row customer = row("supplier", "name", "Bob", "belong", "customer");
        // 50 sales plus "Tea" make 51 flag-1 rows: page 1 holds Tea and P49 to P1, and P0 arrives
        // on page 2.
        for (int i = 0; i < 50; i++) {
            sale("1", "P" + i, "b" + i, "0");
        }
        VendorServer.Row first = sale("1", "Tea", "690", String.valueOf(customer.id)); // newest: first on page 1
        sale("2", "Back", "691", "0");

        // Flag 2 lists returns only, under the SellReturns title.
        Sell returns = openSell("2");
        assertEquals(context.getString(R.string.SellReturns), Screens.text(returns, R.id.title));
        assertEquals("Back", productNames(returns));

        Sell sell = openSell("1");
        assertEquals(50, sell.items.size());
        sell.onScroll(sell.listView, 0, 50, 50);
        sell.onScrollStateChanged(sell.listView, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        TestServer.await(() -> sell.items.size() == 51);
        assertEquals("P0", sell.items.get(50).get("productName"));

        // After the refresh, Milk heads a first page of 50, which pushes Tea to position 1.
        sale("1", "Milk", "692", "0");
        sell.findViewById(R.id.refreshButton).performClick();
        TestServer.await(() -> sell.items.size() == 50 && "Milk".equals(sell.items.get(0).get("productName")));

        // Position 1 is Tea, so the form opens in edit mode with Tea's server id.
        sell.listView.performItemClick(null, 1, 1);
        SellAdd add = loaded(Screens.follow(sell, SellAdd.class));
        assertEquals("edit", add.getIntent().getStringExtra("mode"));
        assertEquals(String.valueOf(first.id), add.getIntent().getStringExtra("id"));
        assertEquals("Tea", add.nameEdit.getText().toString());
        assertEquals("690", add.barcodeEdit.getText().toString());
        // 15 is price 5 × number 3, the same as the sale's actualpay.
        assertEquals("15", add.shouldPayEdit.getText().toString());
        // The customer spinner shows the name for the stored customerid, here Bob.
        assertEquals("Bob", add.customerSpinner.getSelectedItem());
    }

    @Test
    public void sellAddSavesTheSaleOnTheServerAndAsksForAWarehouse() throws Exception {
        VendorServer.Row customer = row("supplier", "name", "Bob", "belong", "customer");
        VendorServer.Row staff = row("user", "username", "Sam");
        VendorServer.Row red = row("producttype", "typename", "Red", "belong", "color");
        VendorServer.Row large = row("producttype", "typename", "L", "belong", "size");
        SellAdd add = openSellAdd("flag", "1", "mode", "add");
        fill(add, "690", "Tea", "2", "3.5");
        // Without any warehouse on the server, saving only toasts "please input warehouse" and
        // stores nothing.
        assertEquals(context.getString(R.string.PleaseInput) + context.getString(R.string.space)
                + context.getString(R.string.Warehouse), toastAfter(() -> add.findViewById(R.id.saveButton).performClick()));
        assertTrue(server.rows("sell").isEmpty());

        // A second form is opened after the warehouse is added, so that its pick lists are loaded
        // with it.
        VendorServer.Row store = row("warehouse", "warehousename", "Main");
        SellAdd second = openSellAdd("flag", "1", "mode", "add");
        assertTrue(lists(second.warehouseSpinner, "Main") && lists(second.sizeSpinner, "L"));
        fill(second, "690", "Tea", "2", "3.5");
        // The touch comes before saving; the stored shouldpay is then 7, which is 2 × 3.5.
        Screens.touch(second.shouldPayEdit);
        second.findViewById(R.id.saveButton).performClick();
        AlertDialog saved = prompt();
        assertEquals(context.getString(R.string.save) + context.getString(R.string.space) + context.getString(R.string.Success)
                + "," + context.getString(R.string.back) + "?", shadowOf(saved).getMessage().toString());
        List<VendorServer.Row> sales = server.rows("sell");
        assertEquals(1, sales.size());
        VendorServer.Row sold = sales.get(0);
        assertEquals("Tea|690|2|3.5|7|1", sold.get("productname") + "|" + sold.get("barcode") + "|" + sold.get("sellnum")
                + "|" + sold.get("sellprice") + "|" + sold.get("shouldpay") + "|" + sold.get("flag"));
        // Each id is the only entry of its pick list, so every list's single row is the one
        // selected.
        assertEquals(customer.id + "," + staff.id + "," + store.id + "," + red.id + "," + large.id, sold.get("customerid")
                + "," + sold.get("salesid") + "," + sold.get("warehouseid") + "," + sold.get("colorid") + "," + sold.get("sizeid"));
        saved.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle(); // the dialog's button reaches its listener through the looper
        // Confirming "back" closes the form.
        assertTrue(second.isFinishing());

        assertEquals("Tea", productNames(openSell("1")));
    }

    @Test
    public void pickListsSharingAnIdKeepTheirOwnNames() throws Exception {
        SellAdd add = openSellAdd("flag", "1", "mode", "add");
        // Each ':'-separated section is "ids|names", both comma-terminated: customers 1 Bob and 2
        // Eve, staff 2 Sam and 1 Tom, warehouse 1 Main, colour 2 Red, size 1 L. The same ids
        // appear in several lists with different names.
        SellAdd.bindSpinners(add, "1,2,|Bob,Eve,:2,1,|Sam,Tom,:1,|Main,:2,|Red,:1,|L,".split(":"));
        SellAdd.showData(add, "9,2,1,690,Tea,2,3.5,7,0,box,r,2024-05-01 10:00:00,1,C1,1,2,1");
        // Eve, Tom, Red and L show that each id is looked up in its own list only.
        assertEquals("Eve|Tom|Red|L", add.customerSpinner.getSelectedItem() + "|" + add.salesSpinner.getSelectedItem()
                + "|" + add.colorSpinner.getSelectedItem() + "|" + add.sizeSpinner.getSelectedItem());
        add.findViewById(R.id.saveButton).performClick();
        prompt();
        VendorServer.Row sold = server.rows("sell").get(0);
        // The saved ids match the names selected: customer 2, staff 1, warehouse 1, colour 2, size
        // 1.
        assertEquals("2,1,1,2,1", sold.get("customerid") + "," + sold.get("salesid") + "," + sold.get("warehouseid")
                + "," + sold.get("colorid") + "," + sold.get("sizeid"));
    }

    @Test
    public void quotesAndBackslashesInTypedTextAreStoredAsTyped() throws Exception {
        row("warehouse", "warehousename", "Main");
        SellAdd add = openSellAdd("flag", "1", "mode", "add");
        // The plus button opens a dialog whose EditTextServerURL field takes the new customer's
        // name.
        add.findViewById(R.id.addCustomerButton).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.EditTextServerURL)).setText("Bob \"B\"");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The name holds double quotes; the reloaded pick list has to show it unchanged.
        TestServer.await(() -> lists(add.customerSpinner, "Bob \"B\""));
        fill(add, "690", "Tea \"Gold\"", "2", "3.5");
        add.remarkEdit.setText("C:\\tea");
        Screens.touch(add.shouldPayEdit);
        add.findViewById(R.id.saveButton).performClick();
        prompt();
        VendorServer.Row sold = server.rows("sell").get(0);
        // Quotes in the name and the backslash in the remark come back from the server exactly as
        // typed.
        assertEquals("Tea \"Gold\"|C:\\tea", sold.get("productname") + "|" + sold.get("remark"));
    }

    @Test
    public void plusStoresEachCategoryOnTheServerAndReloadsThePickLists() throws Exception {
        SellAdd add = openSellAdd("flag", "1", "mode", "add");
        // Each entry is the plus button, the name to add, the spinner that should list it, the
        // server table, and the column holding the name.
        Object[][] categories = {
            {R.id.addCustomerButton, "Bob", add.customerSpinner, "supplier", "name"},
            {R.id.addSalesButton, "Sam", add.salesSpinner, "user", "username"},
            {R.id.addWarehouseButton, "Main", add.warehouseSpinner, "warehouse", "warehousename"},
            {R.id.addColorButton, "Red", add.colorSpinner, "producttype", "typename"},
            {R.id.addSizeButton, "XL", add.sizeSpinner, "producttype", "typename"},
        };
        for (Object[] category : categories) {
            add.findViewById((Integer) category[0]).performClick();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            ((EditText) dialog.findViewById(R.id.EditTextServerURL)).setText((String) category[1]);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Spinner spinner = (Spinner) category[2];
            // Each new name has to appear in its spinner before the next category is added.
            TestServer.await(() -> lists(spinner, (String) category[1]));
            List<VendorServer.Row> stored = server.rows((String) category[3]);
            // The newest row of that table holds the typed name.
            assertEquals(category[1], stored.get(stored.size() - 1).get((String) category[4]));
        }
        // The customer goes to the supplier table marked "customer", and colours and sizes share
        // producttype, marked "color" and "size" in that order.
        assertEquals("customer", server.rows("supplier").get(0).get("belong"));
        assertEquals("color,size", server.rows("producttype").get(0).get("belong") + "," + server.rows("producttype").get(1).get("belong"));
    }

    @Test
    public void scanFillsTheFormFromTheBarcodesSale() throws Exception {
        VendorServer.Row customer = row("supplier", "name", "Bob", "belong", "customer");
        sale("1", "Tea", "690", String.valueOf(customer.id));
        // The camera permission is granted before pressing scan, which then starts the scanner
        // screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        SellAdd add = openSellAdd("flag", "1", "mode", "add");
        add.findViewById(R.id.scanButton).performClick();
        Screens.started(add, SimpleScannerActivity.class);
        // Delivers a scanner result with request code 1001 and the barcode "690" in its "result"
        // extra.
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivity(), 1001, new Intent().putExtra("result", "690"));
        TestServer.await(() -> "Tea".equals(add.nameEdit.getText().toString()));
        // Number 3, price 5 and unit box are taken from the stored sale for that barcode.
        assertEquals("690|3|5|box", add.barcodeEdit.getText() + "|" + add.numberEdit.getText() + "|"
                + add.sellPriceEdit.getText() + "|" + add.unitEdit.getText());
        assertEquals("Bob", add.customerSpinner.getSelectedItem());
    }

    @Test
    public void choseProductPicksAServerProductIntoTheForm() throws Exception {
        row("warehouse", "warehousename", "Side");
        // Two warehouses, so the selection below depends on the product's warehouseid rather than
        // on list order.
        VendorServer.Row store = row("warehouse", "warehousename", "Main");
        row("invoicing", "flag", "1", "producttype", "0", "typetwoid", "0", "colorid", "0", "sizeid", "0", "supplierid", "0",
                "warehouseid", String.valueOf(store.id), "productname", "Tea", "barcode", "690", "innum", "9",
                "buyprice", "2", "sellprice", "5", "batch", "1", "unit", "box");
        SellAdd add = openSellAdd("flag", "1", "mode", "add");
        ViewGroup nameRow = (ViewGroup) add.nameEdit.getParent(); // its "..." button follows the name
        nameRow.getChildAt(nameRow.indexOfChild(add.nameEdit) + 1).performClick();
        ProductListOld list = Screens.follow(add, ProductListOld.class);
        // Waits until the product list's first reply has set its adapter.
        TestServer.await(() -> list.adapter != null);
        list.listView.performItemClick(null, 0, 0);
        // Picking a row closes the product list, whose result handBack then passes to the form.
        assertTrue(list.isFinishing());
        Screens.handBack(add, list);

        // The number is set to 1, not the stock of 9, and shouldPay is 1 × 5.
        assertEquals("Tea|690|1|5|5|box", add.nameEdit.getText() + "|" + add.barcodeEdit.getText() + "|" + add.numberEdit.getText()
                + "|" + add.sellPriceEdit.getText() + "|" + add.shouldPayEdit.getText() + "|" + add.unitEdit.getText());
        // Main is selected because the product's warehouseid is Main's id, not the first entry
        // "Side".
        assertEquals("Main", add.warehouseSpinner.getSelectedItem());
    }

    @Test
    public void deleteInSellAndSellAddRemovesTheSaleOnTheServerButNotForRoleTwo() throws Exception {
        VendorServer.Row tea = sale("1", "Tea", "690", "0");
        sale("1", "Milk", "691", "0");
        context.getSharedPreferences("user_info", Context.MODE_PRIVATE).edit().putString("userrole", "2").commit();
        Sell limited = openSell("1");
        String noPower = context.getString(R.string.NoPowerToDelete);
        // With role "2", delete on the list only toasts NoPowerToDelete and shows no confirmation.
        assertEquals(noPower, toastAfter(() -> limited.findViewById(R.id.deleteButton).performClick()));
        SellAdd limitedAdd = openSellAdd("flag", "1", "mode", "edit", "id", String.valueOf(tea.id));
        assertEquals(noPower, toastAfter(() -> limitedAdd.findViewById(R.id.deleteButton).performClick()));
        // The form's delete is refused the same way, and the form stays open.
        assertFalse(limitedAdd.isFinishing());
        // Neither refused delete removed a row on the server.
        assertEquals(2, server.rows("sell").size());

        context.getSharedPreferences("user_info", Context.MODE_PRIVATE).edit().putString("userrole", "1").commit();
        Sell sell = openSell("1");
        sell.adapter.getView(0, null, sell.listView).findViewById(R.id.checkboxItem).performClick(); // Milk, the newest
        sell.findViewById(R.id.deleteButton).performClick();
        // Confirming the list delete removes the checked sale.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.await(() -> sell.items.size() == 1);
        assertEquals("Tea", productNames(sell));
        // The remaining server row is Tea's.
        assertEquals(tea.id, server.rows("sell").get(0).id);

        SellAdd add = openSellAdd("flag", "1", "mode", "edit", "id", String.valueOf(tea.id));
        add.findViewById(R.id.deleteButton).performClick();
        // From the form, delete needs no confirmation here: the sale goes, and the form closes
        // once the reply is handled.
        TestServer.await(add::isFinishing);
        assertTrue(server.rows("sell").isEmpty());
    }

    @Test
    public void findSearchesTheSalesWithTheFormsValues() throws Exception {
        VendorServer.Row bob = row("supplier", "name", "Bob", "belong", "customer");
        VendorServer.Row eve = row("supplier", "name", "Eve", "belong", "customer");
        sale("1", "Tea", "690", String.valueOf(bob.id));
        sale("1", "Milk", "691", String.valueOf(eve.id));
        // Milk sold to Bob is the only sale matching both the name and the customer.
        sale("1", "Milk", "692", String.valueOf(bob.id));
        Sell sell = openSell("1");
        sell.findViewById(R.id.findButton).performClick();
        SellAdd form = loaded(Screens.follow(sell, SellAdd.class));
        assertEquals("find", form.getIntent().getStringExtra("mode"));
        // In find mode the customer list starts with a "select" entry in place of a real customer.
        assertEquals("select", form.customerSpinner.getItemAtPosition(0));
        select(form.customerSpinner, "Bob");
        form.nameEdit.setText("Milk");
        form.findViewById(R.id.saveButton).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        Screens.handBack(sell, form);
        TestServer.await(() -> sell.items.size() == 1);
        // Only barcode 692 is both Milk and Bob's.
        assertEquals("692", sell.items.get(0).get("barcode"));
    }

    @Test
    public void refreshStartsAgainFromTheFirstPageWithNothingChecked() throws Exception {
        for (int i = 0; i < 60; i++) {
            sale("1", "P" + i, "b" + i, "0");
        }
        Sell sell = openSell("1");
        // Loads the second page, so all 60 rows are listed before one of them is checked.
        scrollToEnd(sell);
        TestServer.await(() -> sell.items.size() == 60);
        sell.adapter.getView(0, null, sell.listView).findViewById(R.id.checkboxItem).performClick(); // P59

        // Milk is added, and then the refresh reloads only the first page.
        sale("1", "Milk", "692", "0");
        sell.findViewById(R.id.refreshButton).performClick();
        Screens.layOut(sell.listView); // before the reply
        TestServer.await(() -> sell.items.size() == 50 && "Milk".equals(sell.items.get(0).get("productName")));
        // The sale button says no row is checked, so the refresh cleared the earlier check.
        assertEquals(context.getString(R.string.PleaseSelectARow),
                toastAfter(() -> sell.findViewById(R.id.saleButton).performClick()));

        scrollToEnd(sell);
        TestServer.await(() -> sell.items.size() == 61);
        // After the refresh, paging starts again: page 1 holds Milk and P59 to P11, and page 2
        // adds P10 to P0, 61 rows in all.
        assertEquals("P0", sell.items.get(60).get("productName"));
    }

    @Test
    public void aSearchShowsOnlyItsMatchesAndAddsNoPageOfTheWholeList() throws Exception {
        for (int i = 0; i < 55; i++) {
            sale("1", "Milk", "m" + i, "0");
        }
        for (int i = 0; i < 10; i++) {
            sale("1", "Tea", "t" + i, "0");
        }
        Sell sell = openSell("1");
        search(sell, "Milk");
        // The 10 Tea sales are newer, so Milk at the top shows the search was applied.
        TestServer.await(() -> !sell.items.isEmpty() && "Milk".equals(sell.items.get(0).get("productName")));
        assertEquals(50, sell.items.size());
        // Scrolling a search result to its end only toasts "Load finish"; no page of the whole
        // list is added.
        assertEquals("Load finish", toastAfter(() -> scrollToEnd(sell)));

        search(sell, "Juice");
        // A name with no sales empties the list.
        TestServer.await(() -> sell.items.isEmpty());
    }

    /** Sales P0.. and purchased products Pen0.. on the server, for the lists that page through them. */
    private void salesAndPurchases(int count) {
        // Each pass adds one sale and one purchased product, so both lists page through the same
        // count.
        for (int i = 0; i < count; i++) {
            sale("1", "P" + i, "b" + i, "0");
            row("invoicing", "flag", "1", "producttype", "0", "typetwoid", "0", "colorid", "0", "sizeid", "0",
                    "supplierid", "0", "warehouseid", "0", "productname", "Pen" + i, "barcode", "69" + i, "innum", "9",
                    "buyprice", "2", "sellprice", "5", "batch", "1", "unit", "box");
        }
    }

    @Test
    public void aLastPageOfOneRowIsAddedAndEndsTheList() throws Exception {
        // Exactly 50 of each fill the first page, so neither list is finished yet.
        salesAndPurchases(50);
        Sell sell = openSell("1");
        assertFalse(sell.loadFinished);
        // After this one-row reply the row is appended at index 50 and loadFinished becomes true.
        Sell.appendItems(sell, "7,Cap,693,5,1,2024-05-02"); // one row, so no bar
        assertEquals("Cap", sell.items.get(50).get("productName"));
        assertTrue(sell.loadFinished);

        ProductListOld list = Screens.open(ProductListOld.class, "flag", "1");
        TestServer.await(() -> list.adapter != null);
        assertFalse(list.noMoreData);
        // The product list is treated the same way: this one-row reply is appended and sets
        // noMoreData.
        ProductListOld.appendProducts(list, "7,0,0,0,0,0,1,Cap,691,9,2,5,1,box");
        assertEquals("Cap", ((Map) list.products.get(50)).get("productName"));
        assertTrue(list.noMoreData);
    }

    @Test
    public void aPageThatCouldNotLoadIsAskedForAgain() throws Exception {
        // 51 rows each, so page 2 holds a single row.
        salesAndPurchases(51);
        Sell sell = openSell("1");
        ProductListOld list = Screens.open(ProductListOld.class, "flag", "1");
        TestServer.await(() -> list.adapter != null);
        // Both screens are driven through the same scroll listener calls, here with a null view.
        AbsListView.OnScrollListener[] lists = {sell, list};
        // page 2 can not be sent; then the lists come to rest at their end twice before it arrives
        for (boolean network : new boolean[] {false, true, true}) {
            OfficeTest.network(network);
            for (AbsListView.OnScrollListener screen : lists) {
                screen.onScroll(null, 0, 50, 50);
                screen.onScrollStateChanged(null, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            }
        }
        // Each list ends with exactly 51 rows, so page 2 was added once despite the two later
        // requests.
        TestServer.await(() -> sell.items.size() == 51 && list.products.size() == 51);
        // The pause and the idle let any late reply be handled before the sizes are checked again.
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("51|51|P0|Pen0", sell.items.size() + "|" + list.products.size() + "|"
                + sell.items.get(50).get("productName") + "|" + ((Map) list.products.get(50)).get("productName"));
    }

    @Test
    public void sellAddShowsTheProductNameAndBarcodeItIsGiven() throws Exception {
        // The productName and barcode extras fill the new sale's fields.
        SellAdd add = openSellAdd("flag", "1", "mode", "add", "productName", "Tea", "barcode", "690");
        assertEquals("Tea|690", add.nameEdit.getText() + "|" + add.barcodeEdit.getText());
    }

    @Test
    public void sellAddFillsTheFormFromASaleWithoutASize() throws Exception {
        VendorServer.Row tea = sale("1", "Tea", "690", "0");
        // The stored sale's sizeid is blanked after it is created; the form still fills its other
        // fields.
        tea.data.put("sizeid", "");
        SellAdd add = openSellAdd("flag", "1", "mode", "edit", "id", String.valueOf(tea.id));
        assertEquals("Tea|690|3|5", add.nameEdit.getText() + "|" + add.barcodeEdit.getText() + "|"
                + add.numberEdit.getText() + "|" + add.sellPriceEdit.getText());
    }

    @Test
    public void sellAddOfASaleNoLongerOnTheServerStaysEmpty() throws Exception {
        // An id with no sale on the server leaves the form empty.
        SellAdd add = openSellAdd("flag", "1", "mode", "edit", "id", "999");
        assertEquals("", add.nameEdit.getText().toString());
    }

    @Test
    public void aNewSaleIsDatedOnTheTwentyFourHourClock() throws Exception {
        // afternoon() returns the previous default zone, which the finally block restores even if
        // an assertion fails.
        TimeZone zone = TestClock.afternoon();
        try {
            SellAdd add = openSellAdd("flag", "1", "mode", "add");
            // Characters 11 to 13 of the date are the hour, so "15" shows the 24-hour clock.
            assertEquals("15", add.dateEdit.getText().toString().substring(11, 13));
            assertEquals("15", add.orderNumEdit.getText().toString().substring(9, 11)); // C yyyyMMdd HHmmss
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void anUnpaidAccountGetsThePurchasePromptWhoseBuyOpensTheBuyPage() throws Exception {
        TestServer.signIn(context, "unpaid", false);
        // Opened without waiting on requestAction; the purchase prompt is awaited instead.
        SellAdd add = Screens.open(SellAdd.class, "flag", "1", "mode", "add");
        AlertDialog dialog = prompt();
        assertEquals(context.getString(R.string.Please_Purchase_On_iosbuy_com), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        Intent buy = shadowOf(add).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, buy.getAction());
        // Buy opens a view intent whose address ends in the buy page's path.
        assertTrue(buy.getDataString().endsWith("/invoicing/buy.aspx"));
    }
}
