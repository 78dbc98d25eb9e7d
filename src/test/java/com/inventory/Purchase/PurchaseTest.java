/*
 * Robolectric tests drive the Purchase list screen, opened with a "flag" extra (and, in one case,
 * a "date" extra), against the local test database seeded by Screens.baseData. The tests cover
 * paging of 50 rows, refresh, deletion with its checks on selection and user role, searching
 * through the PurchaseAdd form, and which table each flag lists. The small helpers read the
 * ListView, read a row's map straight from purchase.items, tick a row's checkbox, and press bar
 * buttons through barButtonClick. Rows a test inserts come on top of the base rows that setUp
 * writes before each test.
 */
package com.inventory.Purchase;

import static com.inventory.Purchase.Screens.follow;
import static com.inventory.Purchase.Screens.handBack;
import static com.inventory.Purchase.Screens.open;
import static com.inventory.Purchase.Screens.text;
import static com.inventory.Purchase.Screens.type;
import static com.inventory.Purchase.Screens.yes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.ListView;

import com.welverex.TestDatabase;
import com.welverex.database.InvoicingDatabase;
import com.welverex.invoice.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    @Before
    public void setUp() throws Exception {
        // Installs the test database and writes the shared base rows (warehouse 1, staff, supplier
        // 1 "Acme", colours, sizes, a product), so each test inserts only the lines it checks.
        Screens.baseData();
    }

    static ListView list(Purchase purchase) {
        return (ListView) purchase.findViewById(R.id.listView);
    }

    /**
     * Reads the backing map of a row in purchase.items rather than its view, so it works for rows
     * that are not laid out; values come back as strings, such as "6".
     */
    static String column(Purchase purchase, int row, String name) {
        return (String) ((java.util.Map) purchase.items.get(row)).get(name);
    }

    /**
     * Builds the row's view through the adapter with no view to reuse and clicks its checkbox;
     * later deletes act on this row, so the click alone has to mark it as checked.
     */
    static void check(Purchase purchase, int row) {
        View view = list(purchase).getAdapter().getView(row, null, list(purchase));
        ((CheckBox) view.findViewById(R.id.checkboxItem)).performClick();
    }

    /**
     * Calls the screen's bar-button handler directly with the button's view instead of performing
     * a click on it.
     */
    static void click(Purchase purchase, int id) {
        purchase.barButtonClick(purchase.findViewById(id));
    }

    @Test
    public void purchaseListPagesScrollsRefreshesAndDeletesTheCheckedLine() {
        // Sixty flag-1 lines, all with the same effect time, give one full page of 50 and a second
        // page of 10.
        for (int i = 1; i <= 60; i++) {
            TestDatabase.exec("insert into Invoicing(productName,barCode,buyPrice,inNum,effectTime,flag) values('Pen" + i
                    + "','B" + i + "',2,3,'2026-01-02 10:00:00',1)");
        }
        // A sale with the same flag shows that deleting from the purchase list leaves the sell
        // table alone, as checked at the end.
        TestDatabase.exec("insert into sell(productName,sellPrice,sellNum,flag) values('Sold',4,1,1)");
        Purchase purchase = open(Purchase.class, "flag", "1");
        assertEquals("Purchase", text(purchase, R.id.title));
        assertEquals(50, list(purchase).getAdapter().getCount());
        assertEquals("Pen60", column(purchase, 0, "productName"));
        // Total is buyPrice × inNum, here 2 × 3 = 6.
        assertEquals("6", column(purchase, 0, "Total"));

        // With first 0, 50 visible and 50 in total the list reports that it is at its end; the
        // idle scroll state then loads the next page, taking the count from 50 to 60, with the
        // oldest line, Pen1, last.
        purchase.onScroll(list(purchase), 0, 50, 50);
        purchase.onScrollStateChanged(list(purchase), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(60, list(purchase).getAdapter().getCount());
        assertEquals("Pen1", column(purchase, 59, "productName"));

        // The new line has no effect time; after the refresh it still heads the list, and the
        // count drops from 60 back to a first page of 50.
        TestDatabase.exec("insert into Invoicing(productName,barCode,buyPrice,inNum,flag) values('Pen61','B61',2,1,1)");
        click(purchase, R.id.refreshButton);
        assertEquals(50, list(purchase).getAdapter().getCount());
        assertEquals("Pen61", column(purchase, 0, "productName"));

        // After the refresh, row 0 is Pen61, so row 1 is Pen60, the line that the delete is
        // expected to remove.
        check(purchase, 1);
        click(purchase, R.id.deleteButton);
        yes();
        assertEquals("0", InvoicingDatabase.queryFirstValue("select count(*) from Invoicing where productName='Pen60'"));
        // 61 lines minus the one deleted leaves 60.
        assertEquals("60", InvoicingDatabase.queryFirstValue("select count(*) from Invoicing"));
        assertEquals("1", InvoicingDatabase.queryFirstValue("select count(*) from sell"));
    }

    @Test
    public void deleteNeedsExactlyOneCheckedLineAndThePowerToDelete() {
        TestDatabase.exec("insert into Invoicing(productName,buyPrice,inNum,flag) values('Pen',2,3,1)",
                "insert into Invoicing(productName,buyPrice,inNum,flag) values('Ink',5,1,1)");
        Purchase purchase = open(Purchase.class, "flag", "1");
        // yes() presses the positive button of the latest alert dialog, so a confirmation is shown
        // here even with no row checked; the toast is read after that press.
        click(purchase, R.id.deleteButton);
        yes();
        assertEquals(purchase.getString(R.string.PleaseSelectARow), ShadowToast.getTextOfLatestToast());

        check(purchase, 0);
        check(purchase, 1);
        click(purchase, R.id.deleteButton);
        yes();
        assertEquals(purchase.getString(R.string.PleaseSelectOnlyOneRow), ShadowToast.getTextOfLatestToast());
        // Both lines are still stored after the two refused deletes.
        assertEquals("2", InvoicingDatabase.queryFirstValue("select count(*) from Invoicing"));

        // Role "2" is stored with commit, which writes synchronously, before a fresh screen is
        // opened to read it.
        RuntimeEnvironment.getApplication().getSharedPreferences("user_info", Context.MODE_PRIVATE)
                .edit().putString("userrole", "2").commit();
        // Clears the recorded dialogs, so the assertNull below proves that this delete showed no
        // confirmation at all.
        ShadowAlertDialog.reset();
        purchase = open(Purchase.class, "flag", "1");
        check(purchase, 0);
        click(purchase, R.id.deleteButton);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(purchase.getString(R.string.NoPowerToDelete), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void findListsTheLinesOfTheWhereClauseTheFormReturns() {
        TestDatabase.exec("insert into Invoicing(productName,barCode,buyPrice,inNum,remark,flag) values('Pen','123',2,3,'',1)",
                "insert into Invoicing(productName,barCode,buyPrice,inNum,remark,flag) values('Ink','456',5,1,'',1)",
                "insert into Invoicing(productName,barCode,buyPrice,inNum,remark,flag) values('Pencil','789',1,9,'',1)");
        Purchase purchase = open(Purchase.class, "flag", "1");
        // The find button starts PurchaseAdd, and follow builds that screen from the intent it was
        // sent.
        click(purchase, R.id.findButton);
        PurchaseAdd find = follow(purchase, PurchaseAdd.class);
        // In this mode the form hides its number row.
        assertEquals(View.GONE, find.findViewById(R.id.NumberRow).getVisibility());
        // "Pen" matches both "Pen" and "Pencil" but not "Ink", so the count below is 2.
        type(find, R.id.NameEditText, "Pen");
        find.barButtonClick(find.findViewById(R.id.SaveReturnButton));
        handBack(purchase, find);
        assertEquals(2, list(purchase).getAdapter().getCount());
        // Pencil, the later of the two inserts, comes first.
        assertEquals("Pencil", column(purchase, 0, "productName"));
        assertEquals("Pen", column(purchase, 1, "productName"));
    }

    @Test
    public void returnsAndSalesListFromSellAndStockAdjustmentsFromInvoicing() {
        TestDatabase.exec("insert into Invoicing(productName,buyPrice,inNum,flag) values('Back',2,1,2)",
                "insert into Invoicing(productName,buyPrice,inNum,flag) values('Found',2,4,6)",
                "insert into sell(productName,sellPrice,sellNum,flag) values('Sold',4,1,1)",
                "insert into sell(productName,sellPrice,sellNum,flag) values('Returned',4,1,2)");
        // Each pair is a flag and the one name it lists: flag 2 shows the Invoicing line "Back"
        // rather than the flag-2 sale, flags 3 and 4 list the sell rows with flags 1 and 2, and
        // flag 6 lists the Invoicing line with flag 6.
        String[][] expected = {{"2", "Back"}, {"3", "Sold"}, {"4", "Returned"}, {"6", "Found"}};
        for (String[] e : expected) {
            Purchase purchase = open(Purchase.class, "flag", e[0]);
            assertEquals(1, list(purchase).getAdapter().getCount());
            assertEquals(e[1], column(purchase, 0, "productName"));
        }

        // No Invoicing line has flag 5 yet, so the list starts empty, and its sale button is
        // hidden.
        Purchase deficient = open(Purchase.class, "flag", "5");
        assertEquals(0, list(deficient).getAdapter().getCount());
        assertEquals(View.GONE, deficient.findViewById(R.id.saleButton).getVisibility());
        addLost(deficient);
        assertEquals(1, list(deficient).getAdapter().getCount());
        // The stored line carries the list's flag 5, the typed number 2, supplier 1 (Acme), and
        // warehouse 1, the only warehouse in the base data.
        assertEquals("5|2|1|1", InvoicingDatabase.queryFirstValue(
                "select flag||'|'||inNum||'|'||supplierId||'|'||WarehouseId from Invoicing where productName='Lost'"));
        // Adding from this list writes no sale; the sell table still holds its two rows.
        assertEquals("2", InvoicingDatabase.queryFirstValue("select count(*) from sell"));
    }

    /** Adds 2 of "Lost" from Acme through the list's add form and hands the form's result back. */
    private static void addLost(Purchase deficient) {
        // The add button starts PurchaseAdd; follow also asserts that this is the screen that was
        // started.
        click(deficient, R.id.addButton);
        PurchaseAdd add = follow(deficient, PurchaseAdd.class);
        type(add, R.id.NameEditText, "Lost");
        type(add, R.id.NumberEditText, "2");
        type(add, R.id.PurchasePriceEditText, "2");
        type(add, R.id.SellPriceEditText, "3");
        type(add, R.id.autoCompleteSupplier, "Acme");
        // Saving with SaveReturnButton sets the form's result, which handBack then delivers to the
        // list.
        add.barButtonClick(add.findViewById(R.id.SaveReturnButton));
        handBack(deficient, add);
    }

    @Test
    public void aLineAddedToADaysListLeavesTheListOnThatDay() {
        // Two flag-5 lines on different days; only the first falls on the day given to the screen.
        TestDatabase.exec("insert into Invoicing(productName,buyPrice,inNum,effectTime,flag) values('Gone',2,1,'2020-02-03 10:00:00',5)",
                "insert into Invoicing(productName,buyPrice,inNum,effectTime,flag) values('Old',2,1,'2020-03-04 10:00:00',5)");
        // The "date" extra limits the list to the lines dated 2020-02-03.
        Purchase deficient = open(Purchase.class, "flag", "5", "date", "2020-02-03");
        assertEquals(1, list(deficient).getAdapter().getCount());
        addLost(deficient);
        assertEquals("3", InvoicingDatabase.queryFirstValue("select count(*) from Invoicing"));
        // The new line is stored, making 3, yet the list reloaded after handBack keeps its day
        // filter, so only "Gone" is shown.
        assertEquals(1, list(deficient).getAdapter().getCount());
        assertEquals("Gone", column(deficient, 0, "productName"));
    }
}
