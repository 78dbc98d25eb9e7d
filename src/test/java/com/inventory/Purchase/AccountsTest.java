/*
 * Robolectric tests that drive the cost, stock, trend and payables screens against a seeded local
 * database and check what their lists show. Each test inserts rows with TestDatabase and opens a
 * screen. It then clicks, searches, switches radio buttons or fakes a scroll to the end, and reads
 * each list back through its adapter's HashMap rows. Row clicks are checked by the Intent they
 * start. Forms opened for a result are handed back with receiveResult so that the list's reload
 * can be checked. setUp gives every test the same two users, three product types, one warehouse
 * and two parties that are both named Acme.
 */
package com.inventory.Purchase;

import static com.inventory.Purchase.Screens.open;
import static com.inventory.Purchase.Screens.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.welverex.TestClock;
import com.welverex.TestDatabase;
import com.welverex.database.InvoicingDatabase;
import com.welverex.invoice.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.TimeZone;

/** Issue 13: accounts, stock, statistics and payables on the local database. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {

    /**
     * The two Acme rows share a name and differ in belong and serverId. The receivables test
     * expects supplierid 2 from the customer one. Types 2 and 3, Red and XL, are the colour and
     * size that appear in names such as Pen_P1_Red_XL, and warehouse 1 is Main.
     */
    @Before
    public void setUp() throws Exception {
        TestDatabase.install();
        TestDatabase.exec(
                "insert into user(id,userName,serverId) values(1,'Ann',1)",
                "insert into user(id,userName,serverId) values(2,'Bob',2)",
                "insert into productType(id,typeName,belong,serverId) values(1,'Rent','cost',1)",
                "insert into productType(id,typeName,belong,serverId) values(2,'Red','color',2)",
                "insert into productType(id,typeName,belong,serverId) values(3,'XL','size',3)",
                "insert into warehouse(id,warehouseName,serverId) values(1,'Main',1)",
                "insert into supplier(id,name,belong,serverId) values(1,'Acme','supplier',1)",
                "insert into supplier(id,name,belong,serverId) values(2,'Acme','customer',2)");
    }

    @SuppressWarnings("unchecked")
    static String row(ListView list, int position, String key) {
        return ((HashMap<String, String>) list.getItemAtPosition(position)).get(key);
    }

    static Intent tapRow(Activity activity, ListView list, int position) {
        // A fresh row view is built from the adapter with no convertView to serve as the clicked
        // view, and the position is also used as the id. getNextStartedActivity returns null when
        // the click started nothing.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return shadowOf(activity).getNextStartedActivity();
    }

    static void click(Activity activity, int id) {
        ((Button) activity.findViewById(id)).performClick();
    }

    static void search(Activity activity, String text) {
        ((EditText) activity.findViewById(R.id.SearchEditText)).setText(text);
        click(activity, R.id.searchButton);
    }

    /**
     * Reports every loaded row as visible (first 0, visible count and total both equal to the
     * count), then reports an idle scroll state, as a user stopping at the bottom would. With 20
     * rows loaded, onScroll receives (list, 0, 20, 20). The paging screens are expected to add
     * their next page on this.
     */
    static void scrollToEnd(AbsListView.OnScrollListener screen, ListView list) {
        int count = list.getAdapter().getCount();
        screen.onScroll(list, 0, count, count);
        screen.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void accountListPagesSearchesAndOpensItsForms() {
        // Seeds 25 costs for Ann. i = 3 is the only 'rent' row. The cost equals i, and costType is
        // 1 for even i and -1 for odd i. The date falls in January for i up to 5 and in February
        // after that. For example, i = 3 gives '2024-01-13' and i = 12 gives '2024-02-12'.
        for (int i = 1; i <= 25; i++) {
            TestDatabase.exec("insert into cost(typeId,userFor,cost,costType,flag,userDate,costUserId) values(1,'"
                    + (i == 3 ? "rent" : "lunch") + "'," + i + "," + (i % 2 == 0 ? 1 : -1) + ",1,'2024-0"
                    + (i <= 5 ? 1 : 2) + "-1" + (i % 10) + "',1)");
        }
        Account account = open(Account.class, "flag", "1");
        ListView list = account.listView;
        // Only 20 of the 25 rows make up the first page. Row 0 is Id 25, and its user name comes
        // from costUserId 1, which is Ann.
        assertEquals(20, list.getAdapter().getCount());
        assertEquals("25", row(list, 0, "Id"));
        assertEquals("Ann", row(list, 0, "User"));
        scrollToEnd(account, list);
        // The scroll loads the remaining 5 rows.
        assertEquals(25, list.getAdapter().getCount());
        // a search after a second page starts again from the first page
        search(account, "lunch");
        // 'lunch' matches 24 rows. The search therefore loads a new first page of 20, and the next
        // scroll adds only the 4 that are left.
        assertEquals(20, account.listView.getAdapter().getCount());
        scrollToEnd(account, account.listView);
        assertEquals(24, account.listView.getAdapter().getCount());

        search(account, "rent");
        assertEquals(1, account.listView.getAdapter().getCount());
        // Money is the cost column, which equals i, so the single rent row is i = 3.
        assertEquals("3", row(account.listView, 0, "Money"));

        // January holds i = 1 to 5, dated '2024-01-11' to '2024-01-15'.
        Account january = open(Account.class, "date", "2024-01");
        assertEquals(5, january.listView.getAdapter().getCount());

        click(account, R.id.addButton);
        // The add button must start AccountAdd for a result, which is why the intent is read from
        // getNextStartedActivityForResult.
        Intent add = shadowOf(account).getNextStartedActivityForResult().intent;
        assertEquals(AccountAdd.class.getName(), add.getComponent().getClassName());
        assertEquals("add", add.getStringExtra("mode"));
        // After the rent search the only row is Id 3, so tapping it opens the edit form for that
        // Id.
        Intent edit = tapRow(account, account.listView, 0);
        assertEquals("edit", edit.getStringExtra("mode"));
        assertEquals("3", edit.getStringExtra("Id"));

        AccountAdd form = Robolectric.buildActivity(AccountAdd.class, edit).setup().get();
        assertEquals("rent", ((EditText) form.findViewById(R.id.UserForEditText)).getText().toString());
        click(form, R.id.deleteButton);
        // Confirms the delete dialog with its positive button. The form then finishes, and row 3
        // is gone from the table.
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(form.isFinishing());
        assertEquals("0", InvoicingDatabase.queryFirstValue("select count(*) from cost where id=3"));
        // The form's result intent is handed back to the list as if the form had returned. This
        // triggers the reload that is checked next.
        shadowOf(account).receiveResult(edit, Activity.RESULT_OK, shadowOf(form).getResultIntent());
        // the list it reloads is the search its further pages use
        assertEquals(0, account.listView.getAdapter().getCount());
        assertEquals("24", InvoicingDatabase.queryFirstValue("select count(*) from cost"));
        // and a month's list keeps its month
        Intent lunches = tapRow(january, january.listView, 0);
        AccountAdd lunch = Robolectric.buildActivity(AccountAdd.class, lunches).setup().get();
        click(lunch, R.id.saveButton);
        shadowOf(january).receiveResult(lunches, Activity.RESULT_OK, shadowOf(lunch).getResultIntent());
        // January started with 5 rows, including i = 3, which has since been deleted. Saving an
        // unchanged row and returning makes the list reload with its month filter, which leaves 4.
        assertEquals(4, january.listView.getAdapter().getCount());

        // deleting in an unsaved form deletes nothing and closes it
        AccountAdd blank = open(AccountAdd.class, "mode", "add");
        click(blank, R.id.deleteButton);
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(blank.isFinishing());
        // Confirming the delete in a new form closes it and leaves all 24 costs in place.
        assertEquals("24", InvoicingDatabase.queryFirstValue("select count(*) from cost"));
    }

    @Test
    public void accountAddSavesIncomeWithNewCategoryStaffAndDate() {
        AccountAdd form = open(AccountAdd.class, "mode", "add");
        // With no money entered, the save is refused with a toast.
        click(form, R.id.saveButton);
        assertEquals("Please input Money", ShadowToast.getTextOfLatestToast());

        // The new-category and new-staff dialogs both use the EditTextServerURL field id. Each
        // name added becomes the selected item of its spinner.
        click(form, R.id.addCostTypeButton);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.EditTextServerURL)).setText("Salary");
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        click(form, R.id.addUserButton);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.EditTextServerURL)).setText("Cid");
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Salary", form.costTypeSpinner.getSelectedItem());
        assertEquals("Cid", form.userSpinner.getSelectedItem());

        long now = SystemClock.uptimeMillis();
        // An ACTION_UP touch on the date field is all it takes to open the DatePickerDialog; no
        // ACTION_DOWN is sent first.
        form.dateEditText.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so month 2 is March and the field shows 2024-03-05.
        picker.updateDate(2024, 2, 5);
        press(picker, DialogInterface.BUTTON_POSITIVE);
        assertEquals("2024-03-05", form.dateEditText.getText().toString());

        ((RadioButton) form.findViewById(R.id.radioIncome)).setChecked(true);
        ((EditText) form.findViewById(R.id.moneyEditText)).setText("120");
        ((EditText) form.findViewById(R.id.UserForEditText)).setText("March pay");
        // TestClock.afternoon changes the default time zone and returns the previous one. The
        // finally block puts that zone back even if the click throws, so later tests keep the
        // original zone.
        TimeZone zone = TestClock.afternoon();
        try {
            click(form, R.id.saveButton);
        } finally {
            TimeZone.setDefault(zone);
        }
        assertEquals("Add success", ShadowToast.getTextOfLatestToast());
        // For a 'yyyy-MM-dd HH:mm:ss' value, substr(addTime,12,2) is the hour. 15 shows that the
        // save time was taken in the zone set above.
        assertEquals("15", InvoicingDatabase.queryFirstValue("select substr(addTime,12,2) from cost"));
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        // The joins match on serverid, so the saved typeId and costUserId must be server ids. The
        // checked income radio is stored as costType 1.
        assertEquals("Salary|March pay|120|1|2024-03-05|Cid", InvoicingDatabase.queryFirstValue(
                "select t.typename||'|'||userFor||'|'||cost||'|'||costType||'|'||userDate||'|'||u.username"
                        + " from cost c join producttype t on c.typeId=t.serverid join user u on c.costUserId=u.serverid"));

        // a name that is taken is not added twice
        click(form, R.id.addUserButton);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.EditTextServerURL)).setText("Cid");
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        // Adding a name that already exists only shows a toast; one Cid row remains.
        assertEquals("User Name Existe", ShadowToast.getTextOfLatestToast());
        assertEquals("1", InvoicingDatabase.queryFirstValue("select count(*) from user where username='Cid'"));

        // a name with a comma is one option
        click(form, R.id.addUserButton);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.EditTextServerURL)).setText("Doe, Jo");
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        // The comma name stays a single entry, giving 4 staff: the new name, Cid, Bob and Ann,
        // newest first.
        assertEquals(4, form.userSpinner.getCount());
        assertEquals("Doe, Jo|Cid|Bob|Ann", form.userSpinner.getItemAtPosition(0) + "|" + form.userSpinner.getItemAtPosition(1)
                + "|" + form.userSpinner.getItemAtPosition(2) + "|" + form.userSpinner.getItemAtPosition(3));
    }

    @Test
    public void editingWithoutStaffStillSaves() {
        // All users are removed and cost 7 points at costUserId 0, so the staff spinner has
        // nothing to select when the edit is saved.
        TestDatabase.exec("delete from user",
                "insert into cost(id,typeId,userFor,cost,costType,userDate,costUserId) values(7,1,'tea',3,-1,'2024-01-02',0)");
        AccountAdd form = open(AccountAdd.class, "Id", "7", "mode", "edit");
        ((EditText) form.findViewById(R.id.moneyEditText)).setText("4");
        click(form, R.id.saveButton);
        assertEquals("Update success", ShadowToast.getTextOfLatestToast());
        assertEquals("4", InvoicingDatabase.queryFirstValue("select cost from cost where id=7"));
    }

    @Test
    public void accountTrendTotalsIncomeAndExpensesPerStaffAndMonth() {
        // Ann has 100 in income and 30 + 20 = 50 in expenses in January. Bob has one expense of 7
        // in February.
        TestDatabase.exec(
                "insert into cost(userFor,cost,costType,userDate,costUserId) values('pay',100,1,'2024-01-05',1)",
                "insert into cost(userFor,cost,costType,userDate,costUserId) values('rent',30,-1,'2024-01-06',1)",
                "insert into cost(userFor,cost,costType,userDate,costUserId) values('rent',20,-1,'2024-01-07',1)",
                "insert into cost(userFor,cost,costType,userDate,costUserId) values('rent',7,-1,'2024-02-19',2)");
        Trend trend = open(Trend.class, "flag", "1");
        // Item 4 of the trend list opens AccountTrend, which is built from the started intent.
        shadowOf(trend.getListView()).performItemClick(4);
        Intent intent = shadowOf(trend).getNextStartedActivity();
        AccountTrend accountTrend = Robolectric.buildActivity(AccountTrend.class, intent).setup().get();
        ListView list = accountTrend.listView;
        // There is one row per staff member and month: Ann 2024-01 and Bob 2024-02.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Ann|2024-01|100|50", row(list, 0, "Name") + "|" + row(list, 0, "Date") + "|"
                + row(list, 0, "Income") + "|" + row(list, 0, "Expenses"));

        // A month typed without the dash, 202401, still finds January.
        search(accountTrend, "202401");
        assertEquals("Ann", row(accountTrend.listView, 0, "Name"));
        // '19' appears only in Bob's date, 2024-02-19, so one row is left.
        search(accountTrend, "19");
        assertEquals(1, accountTrend.listView.getAdapter().getCount());
        assertEquals("Bob", row(accountTrend.listView, 0, "Name"));

        ((RadioButton) accountTrend.findViewById(R.id.button_two)).setChecked(true);
        // The day view lists each of the four dates as its own row.
        assertEquals(4, accountTrend.listView.getAdapter().getCount());
        ((RadioButton) accountTrend.findViewById(R.id.button_one)).setChecked(true);
        // Tapping a month row passes the month text as the date extra. Account then lists Ann's
        // three January costs.
        Intent month = tapRow(accountTrend, accountTrend.listView, 0);
        assertEquals("2024-01", month.getStringExtra("date"));
        Account account = Robolectric.buildActivity(Account.class, month).setup().get();
        assertEquals(3, account.listView.getAdapter().getCount());

        // after a second page of days, the months start again from the first page
        for (int day = 1; day <= 101; day++) {
            // Adds 101 daily tea expenses for Ann: day 1 is 2023-01-02, day 30 is 2023-01-31 and
            // day 101 is 2023-04-12.
            TestDatabase.exec("insert into cost(userFor,cost,costType,userDate,costUserId) values('tea',1,-1,date('2023-01-01','+" + day + " days'),1)");
        }
        ((RadioButton) accountTrend.findViewById(R.id.button_two)).setChecked(true);
        scrollToEnd(accountTrend, accountTrend.listView);
        // 101 new days plus the 4 earlier dates make 105. The last row, 104, is Ann's 2024-01-05
        // income day, with no expense.
        assertEquals(105, accountTrend.listView.getAdapter().getCount());
        assertEquals("Ann|2024-01-05|100|0", row(accountTrend.listView, 104, "Name") + "|" + row(accountTrend.listView, 104, "Date")
                + "|" + row(accountTrend.listView, 104, "Income") + "|" + row(accountTrend.listView, 104, "Expenses"));
        ((RadioButton) accountTrend.findViewById(R.id.button_one)).setChecked(true);
        // Back in the month view: Ann 2024-01, Bob 2024-02 and the four 2023 months from January
        // to April give 6.
        assertEquals(6, accountTrend.listView.getAdapter().getCount());
    }

    @Test
    public void stockListsStockPerProductAndOpensASale() {
        // Pen P1 has Invoicing rows with flags 1, 6, 2 and 5 and sell rows with flags 1 and 2. Ink
        // I1 has a single flag 1 row of 5.
        TestDatabase.exec(
                "insert into Invoicing(productName,barCode,inNum,buyPrice,colorId,sizeId,WarehouseId,flag) values('Pen','P1',10,2,2,3,1,1)",
                "insert into Invoicing(productName,barCode,inNum,buyPrice,colorId,sizeId,WarehouseId,flag) values('Pen','P1',2,2,2,3,1,6)",
                "insert into Invoicing(productName,barCode,inNum,buyPrice,colorId,sizeId,WarehouseId,flag) values('Pen','P1',1,2,2,3,1,2)",
                "insert into Invoicing(productName,barCode,inNum,buyPrice,colorId,sizeId,WarehouseId,flag) values('Pen','P1',1,2,2,3,1,5)",
                "insert into Invoicing(productName,barCode,inNum,buyPrice,colorId,sizeId,WarehouseId,flag) values('Ink','I1',5,1,2,3,1,1)",
                "insert into sell(productName,barcode,sellNum,sellPrice,colorId,sizeId,WarehouseId,flag) values('Pen','P1',4,3,2,3,1,1)",
                "insert into sell(productName,barcode,sellNum,sellPrice,colorId,sizeId,WarehouseId,flag) values('Pen','P1',1,3,2,3,1,2)");
        Stock stock = open(Stock.class);
        shadowOf(stock.getListView()).performItemClick(0);
        Intent withColour = shadowOf(stock).getNextStartedActivity();
        // Item 0 of Stock lists products with colour and size in the name, so there are 2 rows,
        // one for Ink and one for Pen.
        StockList list = Robolectric.buildActivity(StockList.class, withColour).setup().get();
        assertEquals(2, list.listView.getAdapter().getCount());
        // Pen's stock of 7 adds up from the rows as 10 + 2 (Invoicing flags 1 and 6) + 1 (sell
        // flag 2) − 4 (sell flag 1) − 1 − 1 (Invoicing flags 2 and 5).
        assertEquals("Pen_P1_Red_XL|Main|7|10|3", row(list.listView, 1, "Name") + "|"
                + row(list.listView, 1, "Warehouse") + "|" + row(list.listView, 1, "Stock") + "|"
                + row(list.listView, 1, "Purchase") + "|" + row(list.listView, 1, "Sell"));
        // Lowercase 'ink' still finds Ink.
        search(list, "ink");
        assertEquals(1, list.listView.getAdapter().getCount());
        // Tapping a stock row starts PurchaseAdd in add mode with flag 3 and that product's
        // barcode and name.
        Intent sale = tapRow(list, list.listView, 0);
        assertEquals(PurchaseAdd.class.getName(), sale.getComponent().getClassName());
        assertEquals("3|I1|Ink|add", sale.getStringExtra("flag") + "|" + sale.getStringExtra("barcode") + "|"
                + sale.getStringExtra("productName") + "|" + sale.getStringExtra("mode"));

        shadowOf(stock.getListView()).performItemClick(1);
        StockList plain = Robolectric.buildActivity(StockList.class, shadowOf(stock).getNextStartedActivity()).setup().get();
        // Item 1 lists products without colour and size, so Pen appears as name_barcode.
        assertEquals("Pen_P1", row(plain.listView, 1, "Name"));

        shadowOf(stock.getListView()).performItemClick(2);
        stock_total total = Robolectric.buildActivity(stock_total.class, shadowOf(stock).getNextStartedActivity()).setup().get();
        // The totals screen sums the same way over both products: 17 = 10 + 2 + 5, plus the
        // sold-back 1, minus the 4 sold, minus 2 for Invoicing flags 2 and 5, giving 12.
        assertTrue(((TextView) total.findViewById(R.id.totalTextView)).getText().toString().endsWith("=\n17+1-4-2=12.0"));

        shadowOf(stock.getListView()).performItemClick(3);
        assertEquals("6", shadowOf(stock).getNextStartedActivity().getStringExtra("flag"));
        shadowOf(stock.getListView()).performItemClick(4);
        Intent deficient = shadowOf(stock).getNextStartedActivity();
        // Items 3 and 4 open Purchase lists with flags 6 and 5.
        assertEquals(Purchase.class.getName() + "|5", deficient.getComponent().getClassName() + "|" + deficient.getStringExtra("flag"));
    }

    @Test
    public void stockListShowsDeficitsAndPagesPastFiveHundredProducts() {
        // Pen is bought 1 and sold 3, for a stock of -2. The recursive query adds Item1 to Item501
        // with inNum i. Big gets 600 under each of flags 1 and 6. That makes 503 products.
        TestDatabase.exec(
                "insert into Invoicing(productName,barCode,inNum,WarehouseId,flag) values('Pen','P-1',1,1,1)",
                "insert into sell(productName,barcode,sellNum,WarehouseId,flag) values('Pen','P-1',3,1,1)",
                "insert into Invoicing(productName,barCode,inNum,WarehouseId,flag) with recursive n(i) as"
                        + " (select 1 union all select i+1 from n where i<501) select 'Item'||i,'B'||i,i,1,1 from n",
                "insert into Invoicing(productName,barCode,inNum,WarehouseId,flag) values('Big','BIG',600,1,1)",
                "insert into Invoicing(productName,barCode,inNum,WarehouseId,flag) values('Big','BIG',600,1,6)");
        Stock stock = open(Stock.class);
        shadowOf(stock.getListView()).performItemClick(1);
        StockList list = Robolectric.buildActivity(StockList.class, shadowOf(stock).getNextStartedActivity()).setup().get();
        // Only 500 products load at first.
        assertEquals(500, list.listView.getAdapter().getCount());
        // Row 0 is Pen, the only product with a negative stock.
        assertEquals("Pen_P-1|Main|-2|1|3", row(list.listView, 0, "Name") + "|" + row(list.listView, 0, "Warehouse") + "|"
                + row(list.listView, 0, "Stock") + "|" + row(list.listView, 0, "Purchase") + "|" + row(list.listView, 0, "Sell"));
        // A barcode containing a dash reaches the sale intent unchanged.
        assertEquals("P-1", tapRow(list, list.listView, 0).getStringExtra("barcode"));
        scrollToEnd(list, list.listView);
        assertEquals(503, list.listView.getAdapter().getCount());
        // After the scroll all 503 are loaded. Row 502 is Big, whose two rows of 600 give 1200
        // both as stock and as purchase.
        assertEquals("Big_BIG|1200|1200", row(list.listView, 502, "Name") + "|" + row(list.listView, 502, "Stock") + "|"
                + row(list.listView, 502, "Purchase"));
    }

    @Test
    public void trendListTotalsPerMonthAndDayAndOpensPurchases() {
        // Each March day d gets inNum 2 at buyPrice d, a day total of 2d. Days 1 to 25 sum to 2 ×
        // 325 = 650. Days below 10 are zero-padded, for example '2024-03-05 10:00:00'.
        for (int day = 1; day <= 25; day++) {
            TestDatabase.exec("insert into Invoicing(productName,inNum,buyPrice,flag,effectTime) values('Pen',2,"
                    + day + ",1,'2024-03-" + (day < 10 ? "0" : "") + day + " 10:00:00')");
        }
        // February 1 adds 1 × 4 = 4. The sells give 2 × 5 = 10 under flag 1 and 1 × 5 = 5 under
        // flag 2.
        TestDatabase.exec(
                "insert into Invoicing(productName,inNum,buyPrice,flag,effectTime) values('Pen',1,4,1,'2024-02-01 09:00:00')",
                "insert into sell(productName,sellNum,sellPrice,flag,sellTime) values('Pen',2,5,1,'2024-03-02 10:00:00')",
                "insert into sell(productName,sellNum,sellPrice,flag,sellTime) values('Pen',1,5,2,'2024-03-03 10:00:00')");
        Trend trend = open(Trend.class);
        shadowOf(trend.getListView()).performItemClick(0);
        TrendList purchases = Robolectric.buildActivity(TrendList.class, shadowOf(trend).getNextStartedActivity()).setup().get();
        assertEquals(2, purchases.listView.getAdapter().getCount());
        // Item 0 opens purchases by month: March at 650 and February at 4.
        assertEquals("2024-03|650", row(purchases.listView, 0, "Date") + "|" + row(purchases.listView, 0, "Total"));

        for (String month : new String[] {"2024-03", "202403"}) {
            search(purchases, month);
            assertEquals(1, purchases.listView.getAdapter().getCount());
            assertEquals("2024-03|650", row(purchases.listView, 0, "Date") + "|" + row(purchases.listView, 0, "Total"));
        }
        // '19' matches only March 19, and the month row then totals that day alone: 2 × 19 = 38.
        search(purchases, "19");
        assertEquals(1, purchases.listView.getAdapter().getCount());
        assertEquals("2024-03|38", row(purchases.listView, 0, "Date") + "|" + row(purchases.listView, 0, "Total"));

        ((RadioButton) purchases.findViewById(R.id.button_two)).setChecked(true);
        // The first page holds 20 days. The scroll adds the other 5 March days and February 1, 26
        // in all, with February 1 last.
        assertEquals(20, purchases.listView.getAdapter().getCount());
        scrollToEnd(purchases, purchases.listView);
        assertEquals(26, purchases.listView.getAdapter().getCount());
        assertEquals("2024-02-01|4", row(purchases.listView, 25, "Date") + "|" + row(purchases.listView, 25, "Total"));
        // Row 0 is March 25. Its tap opens Purchase with flag 1 and that date.
        Intent open = tapRow(purchases, purchases.listView, 0);
        assertEquals(Purchase.class.getName(), open.getComponent().getClassName());
        assertEquals("1|2024-03-25", open.getStringExtra("flag") + "|" + open.getStringExtra("date"));
        ((RadioButton) purchases.findViewById(R.id.button_one)).setChecked(true);
        assertEquals(2, purchases.listView.getAdapter().getCount());

        shadowOf(trend.getListView()).performItemClick(2);
        TrendList sales = Robolectric.buildActivity(TrendList.class, shadowOf(trend).getNextStartedActivity()).setup().get();
        // Sales, item 2, total the flag 1 sell of 10. Returns, item 3, total the flag 2 sell of 5.
        assertEquals("2024-03|10", row(sales.listView, 0, "Date") + "|" + row(sales.listView, 0, "Total"));
        shadowOf(trend.getListView()).performItemClick(3);
        TrendList returns = Robolectric.buildActivity(TrendList.class, shadowOf(trend).getNextStartedActivity()).setup().get();
        assertEquals("5", row(returns.listView, 0, "Total"));
    }

    @Test
    public void payablesAndReceivablesPerPartyAndMonthOpenPurchases() {
        // Supplier 1 has two April purchases: 10 + 5 = 15 due and 8 + 5 = 13 paid. Party 2, the
        // customer Acme, has one May order under flag 3, with 7 due and 6 paid.
        TestDatabase.exec(
                "insert into orders(OrderNum,ShouldPay,ActualPay,SupplierId,Flag,AddTime) values('P1',10,8,1,1,'2024-04-13 10:00:00')",
                "insert into orders(OrderNum,ShouldPay,ActualPay,SupplierId,Flag,AddTime) values('P2',5,5,1,1,'2024-04-27 10:00:00')",
                "insert into orders(OrderNum,ShouldPay,ActualPay,SupplierId,Flag,AddTime) values('S1',7,6,2,3,'2024-05-03 10:00:00')");
        ListPay pay = open(ListPay.class);
        shadowOf(pay.getListView()).performItemClick(0);
        ShouldPayList payables = Robolectric.buildActivity(ShouldPayList.class, shadowOf(pay).getNextStartedActivity()).setup().get();
        assertEquals("Acme|2024-04|15|13", row(payables.listView, 0, "Name") + "|" + row(payables.listView, 0, "Date")
                + "|" + row(payables.listView, 0, "ShouldPay") + "|" + row(payables.listView, 0, "ActualPay"));
        ((RadioButton) payables.findViewById(R.id.button_two)).setChecked(true);
        // The day view has one row for each of the two April dates.
        assertEquals(2, payables.listView.getAdapter().getCount());
        search(payables, "2024-04");
        assertEquals(2, payables.listView.getAdapter().getCount());
        // The full date without dashes, 20240427, narrows the list to the day of P2.
        search(payables, "20240427");
        assertEquals(1, payables.listView.getAdapter().getCount());
        assertEquals("5", row(payables.listView, 0, "ShouldPay"));
        // The day row's tap passes flag 1, the full date and the supplier id.
        Intent supplierOrders = tapRow(payables, payables.listView, 0);
        assertEquals("1|2024-04-27|1", supplierOrders.getStringExtra("flag") + "|"
                + supplierOrders.getStringExtra("date") + "|" + supplierOrders.getStringExtra("supplierid"));

        shadowOf(pay.getListView()).performItemClick(2);
        // Item 2 of ListPay opens receivables, where the customer Acme shows its May order.
        ShouldPayList receivables = Robolectric.buildActivity(ShouldPayList.class, shadowOf(pay).getNextStartedActivity()).setup().get();
        assertEquals("Acme|2024-05|7|6", row(receivables.listView, 0, "Name") + "|" + row(receivables.listView, 0, "Date")
                + "|" + row(receivables.listView, 0, "ShouldPay") + "|" + row(receivables.listView, 0, "ActualPay"));
        // A month row passes the month as the date, along with party id 2.
        Intent customerOrders = tapRow(receivables, receivables.listView, 0);
        assertEquals(Purchase.class.getName(), customerOrders.getComponent().getClassName());
        assertEquals("3|2024-05|2", customerOrders.getStringExtra("flag") + "|"
                + customerOrders.getStringExtra("date") + "|" + customerOrders.getStringExtra("supplierid"));

        // after a second page of days, the months start again from the first page
        for (int day = 1; day <= 51; day++) {
            // 51 orders of 1 for supplier 1, dated 2023-01-02 to 2023-02-21.
            TestDatabase.exec("insert into orders(OrderNum,ShouldPay,ActualPay,SupplierId,Flag,AddTime) values('D',1,1,1,1,date('2023-01-01','+" + day + " days'))");
        }
        ((RadioButton) payables.findViewById(R.id.button_one)).setChecked(true);
        ((RadioButton) payables.findViewById(R.id.button_two)).setChecked(true);
        // Switching to months and back to days makes the day list reload with the new rows.
        // Checking the day button while it is already checked would not count as a change.
        scrollToEnd(payables, payables.listView);
        // The 51 new days plus 2024-04-13 and 2024-04-27 give 53. The last row is 2024-04-27, with
        // 5 due.
        assertEquals(53, payables.listView.getAdapter().getCount());
        assertEquals("2024-04-27|5", row(payables.listView, 52, "Date") + "|" + row(payables.listView, 52, "ShouldPay"));
        ((RadioButton) payables.findViewById(R.id.button_one)).setChecked(true);
        // The month view shows 2024-04, 2023-01 and 2023-02.
        assertEquals(3, payables.listView.getAdapter().getCount());
    }

    @Test
    public void payablesOfManySuppliersInOneMonthComeInPages() {
        // Fifty-five supplier ids each get one April order, although only ids 1 and 2 have
        // supplier rows.
        for (int supplier = 1; supplier <= 55; supplier++) {
            TestDatabase.exec("insert into orders(OrderNum,ShouldPay,ActualPay,SupplierId,Flag,AddTime) values('P',1,1,"
                    + supplier + ",1,'2024-04-13 10:00:00')");
        }
        ShouldPayList payables = open(ShouldPayList.class, "flag", "1", "belong", "supplier");
        // The month lists one row per supplier id, 50 to a page, and the scroll adds the last 5.
        assertEquals(50, payables.listView.getAdapter().getCount());
        scrollToEnd(payables, payables.listView);
        assertEquals(55, payables.listView.getAdapter().getCount());
    }
}
