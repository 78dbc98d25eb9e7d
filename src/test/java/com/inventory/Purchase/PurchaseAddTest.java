/*
 * Robolectric tests for PurchaseAdd, the single-line form opened from Purchase by its add button,
 * a row tap or its find button. Helpers open the form, fill fixed values (3 units at buy price
 * 2.5, sell price 4, barcode 123), select spinner entries by text, pick the first product from
 * ProductList and read values from the local database. The tests check the Invoicing line and its
 * order row after each save, how batches are numbered, the plus dialogs, scanning, the colour-size
 * batch, photos and the afternoon clock. Each test starts from the seeded base data.
 */
package com.inventory.Purchase;

import static com.inventory.Purchase.Screens.follow;
import static com.inventory.Purchase.Screens.handBack;
import static com.inventory.Purchase.Screens.idle;
import static com.inventory.Purchase.Screens.open;
import static com.inventory.Purchase.Screens.started;
import static com.inventory.Purchase.Screens.text;
import static com.inventory.Purchase.Screens.touch;
import static com.inventory.Purchase.Screens.type;
import static com.inventory.Purchase.Screens.yes;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TableLayout;

import com.selmebex.BaseData.ProductList;
import com.welverex.ImagesLoad.CropImageActivity;
import com.welverex.ImagesLoad.ImagePlayLocalActivity;
import com.welverex.Scan.SimpleScannerActivity;
import com.welverex.TestClock;
import com.welverex.TestDatabase;
import com.welverex.database.InvoicingDatabase;
import com.welverex.invoice.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class PurchaseAddTest {

    @Before
    public void setUp() throws Exception {
        Screens.baseData();
    }

    /** PurchaseAdd as Purchase's add button opens it. */
    static PurchaseAdd addFrom(Purchase purchase) {
        purchase.barButtonClick(purchase.findViewById(R.id.addButton));
        return follow(purchase, PurchaseAdd.class);
    }

    /**
     * Typing the supplier's name, rather than choosing it, is enough for a save to find supplier
     * 1.
     */
    static void fill(PurchaseAdd add) {
        type(add, R.id.NameEditText, "Pen");
        type(add, R.id.BarcodeEditText, "123");
        type(add, R.id.NumberEditText, "3");
        type(add, R.id.PurchasePriceEditText, "2.5");
        type(add, R.id.SellPriceEditText, "4");
        type(add, R.id.autoCompleteSupplier, "Acme");
    }

    /**
     * Checks every position and selects each match, so with duplicate texts the last one wins. The
     * assertion fails if no item has that text.
     */
    static void select(PurchaseAdd add, int spinnerId, String value) {
        Spinner spinner = (Spinner) add.findViewById(spinnerId);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (value.equals(spinner.getItemAtPosition(i))) {
                spinner.setSelection(i);
            }
        }
        assertEquals(value, spinner.getSelectedItem());
    }

    /** Touching the name opens ProductList in select mode; tapping the product hands its id back. */
    static void choosePen(PurchaseAdd add) {
        touch(add.findViewById(R.id.NameEditText));
        ProductList products = follow(add, ProductList.class);
        ((ListView) products.findViewById(R.id.listView)).performItemClick(null, 0, 0);
        handBack(add, products);
    }

    static String row(String sql) {
        return InvoicingDatabase.queryFirstValue(sql);
    }

    @Test
    public void addSavesTheLineAndItsOrderAndContinueClearsTheName() {
        Purchase purchase = open(Purchase.class, "flag", "1");
        PurchaseAdd add = addFrom(purchase);
        fill(add);
        select(add, R.id.ColorSelect, "Red");
        select(add, R.id.SizeSelect, "M");
        touch(add.findViewById(R.id.DateEditText));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2026, 0, 2);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        // Lets posted work on the main looper run, so the order number reflects the picked date
        // before it is read.
        idle();
        assertTrue(text(add, R.id.OrderNumEditText), text(add, R.id.OrderNumEditText).startsWith("C20260102"));
        touch(add.findViewById(R.id.ValidDateEditText));
        picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2027, 5, 30);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        idle();

        add.barButtonClick(add.findViewById(R.id.SaveContinueButton));
        // The typed supplier resolves to id 1, Red to colour 1 and M to size 4. effectTime starts
        // with the picked date.
        assertEquals("Pen|123|2.5|4|3|1|1|4|1|1|2026-01-02|2027-06-30|1", row("select productName||'|'||barCode||'|'||buyPrice"
                + "||'|'||sellPrice||'|'||inNum||'|'||supplierId||'|'||colorId||'|'||sizeId||'|'||WarehouseId||'|'||StaffId"
                + "||'|'||substr(effectTime,1,10)||'|'||ValidDate||'|'||flag from Invoicing"));
        // Both payments are 3 × 2.5 = 7.5.
        assertEquals(text(add, R.id.OrderNumEditText) + "|7.5|7.5|1|1|1", row("select OrderNum||'|'||ActualPay||'|'||ShouldPay"
                + "||'|'||SupplierId||'|'||StaffId||'|'||Flag from orders"));
        assertEquals("", text(add, R.id.NameEditText));
        assertEquals(add.getString(R.string.AddOrderSuccess), ShadowToast.getTextOfLatestToast());

        TestDatabase.exec("delete from warehouse");
        add = addFrom(purchase);
        fill(add);
        add.barButtonClick(add.findViewById(R.id.SaveReturnButton));
        // With every warehouse deleted, save-and-return shows a toast and no second line is
        // stored.
        assertEquals("Please input Warehouse", ShadowToast.getTextOfLatestToast());
        assertEquals("1", row("select count(*) from Invoicing"));
        type(add, R.id.BarcodeEditText, "");
        add.addColorSize(null);
        started(add, PurchaseAdd.class); // the batch screen did not open: the form is still the last screen started
    }

    @Test
    public void aWarehouseWithAnEmptyServerIdIsSavedUnderItsOwnId() {
        TestDatabase.exec("update warehouse set serverId=''");
        PurchaseAdd add = addFrom(open(Purchase.class, "flag", "1"));
        fill(add);
        add.barButtonClick(add.findViewById(R.id.SaveReturnButton));
        assertEquals("1|1", row("select WarehouseId||'|'||(select serverId from warehouse) from Invoicing"));
    }

    @Test
    public void rowTapEditsTheLineAndDeleteRemovesIt() {
        TestDatabase.exec("insert into Invoicing(productName,barCode,buyPrice,sellPrice,inNum,supplierId,colorId,sizeId,WarehouseId,"
                + "StaffId,effectTime,MakeDate,ValidDate,OrderNum,Batch,flag)"
                + " values('Pen','123',2,4,3,1,2,3,1,1,'2026-01-02 10:00:00','2026-01-01','2039-12-30','C1','1',1)",
                "insert into orders(OrderNum,ActualPay,ShouldPay,Flag) values('C1',6,6,1)");
        Purchase purchase = open(Purchase.class, "flag", "1");
        // A row tap opens the form on the stored line, with colour 2 shown as Blue and size 3 as
        // S.
        PurchaseTest.list(purchase).performItemClick(null, 0, 0);
        PurchaseAdd edit = follow(purchase, PurchaseAdd.class);
        assertEquals("Pen", text(edit, R.id.NameEditText));
        assertEquals("3", text(edit, R.id.NumberEditText));
        assertEquals("Acme", text(edit, R.id.autoCompleteSupplier));
        assertEquals("Blue", ((Spinner) edit.findViewById(R.id.ColorSelect)).getSelectedItem());
        assertEquals("S", ((Spinner) edit.findViewById(R.id.SizeSelect)).getSelectedItem());
        type(edit, R.id.NumberEditText, "5");
        edit.barButtonClick(edit.findViewById(R.id.SaveReturnButton));
        // Raising the quantity to 5 recomputes the order at buy price 2: 5 × 2 = 10.
        assertEquals("5|10", row("select inNum||'|'||(select ShouldPay from orders) from Invoicing"));
        handBack(purchase, edit);
        // After handing back, the list shows the new quantity.
        assertEquals("5", PurchaseTest.column(purchase, 0, "Number"));

        PurchaseTest.list(purchase).performItemClick(null, 0, 0);
        edit = follow(purchase, PurchaseAdd.class);
        edit.findViewById(R.id.deleteButton).performClick();
        // Delete asks for confirmation; yes removes the line and closes the form.
        yes();
        assertTrue(edit.isFinishing());
        handBack(purchase, edit);
        assertEquals("0", row("select count(*) from Invoicing"));
        assertEquals(0, PurchaseTest.list(purchase).getAdapter().getCount());

        // a sale's order is priced with the sell price, also after an edit
        Purchase sales = open(Purchase.class, "flag", "3");
        PurchaseAdd sale = addFrom(sales);
        fill(sale);
        type(sale, R.id.NumberEditText, "4");
        type(sale, R.id.PurchasePriceEditText, "1.20");
        type(sale, R.id.SellPriceEditText, "2.75");
        sale.barButtonClick(sale.findViewById(R.id.SaveReturnButton));
        // Sale prices use the sell price: 4 × 2.75 = 11, not the 1.20 buy price.
        assertEquals("11|11", row("select ShouldPay||'|'||ActualPay from orders where flag=3"));
        handBack(sales, sale);
        PurchaseTest.list(sales).performItemClick(null, 0, 0);
        sale = follow(sales, PurchaseAdd.class);
        type(sale, R.id.NumberEditText, "5");
        sale.barButtonClick(sale.findViewById(R.id.SaveReturnButton));
        // Editing the sale to 5 units gives 5 × 2.75 = 13.75 for both payments.
        assertEquals("13.75|13.75", row("select ShouldPay||'|'||ActualPay from orders where flag=3"));
    }

    @Test
    public void plusDialogsAddTheValueAndSelectIt() {
        PurchaseAdd add = addFrom(open(Purchase.class, "flag", "1"));
        // Each pair is a plus button and the spinner it fills. Naming each value "New" plus the
        // button id keeps the four names apart.
        int[][] cases = {{R.id.addColorButton, R.id.ColorSelect}, {R.id.addSizeButton, R.id.SizeSelect},
                {R.id.addUserButton, R.id.UserSelect}, {R.id.addWarehouseButton, R.id.warehouseSelect}};
        for (int[] c : cases) {
            add.addCategory(add.findViewById(c[0]));
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            ((EditText) dialog.findViewById(R.id.EditTextServerURL)).setText("New" + c[0]);
            yes();
            assertEquals("New" + c[0], ((Spinner) add.findViewById(c[1])).getSelectedItem());
        }
        // The colour and size both go to productType (2, one with belong 'size'); the user and
        // warehouse go to their own tables.
        assertEquals("2|1|1|1", row("select (select count(*) from productType where typeName like 'New%')"
                + "||'|'||(select count(*) from user where userName like 'New%')"
                + "||'|'||(select count(*) from warehouse where warehouseName like 'New%')"
                + "||'|'||(select count(*) from productType where typeName like 'New%' and belong='size')"));

        add.addCategory(add.findViewById(R.id.addSupplierButton));
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString().endsWith("Supplier"));
        ((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.EditTextServerURL)).setText("Zed");
        yes();
        // A supplier added here is stored with belong 'supplier' and becomes the first
        // autocomplete suggestion.
        assertEquals("supplier", row("select belong from supplier where name='Zed'"));
        AutoCompleteTextView supplier = (AutoCompleteTextView) add.findViewById(R.id.autoCompleteSupplier);
        assertEquals("Zed", supplier.getAdapter().getItem(0));
    }

    @Test
    public void chosenOrScannedProductFillsTheForm() {
        PurchaseAdd add = addFrom(open(Purchase.class, "flag", "1"));
        choosePen(add);
        // The chosen product fills barcode, a quantity of 1, both prices and the unit.
        assertEquals("Pen|123|1|2.5|4|box", text(add, R.id.NameEditText) + "|" + text(add, R.id.BarcodeEditText) + "|"
                + text(add, R.id.NumberEditText) + "|" + text(add, R.id.PurchasePriceEditText) + "|"
                + text(add, R.id.SellPriceEditText) + "|" + text(add, R.id.UnitEditText));

        add = addFrom(open(Purchase.class, "flag", "1"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        add.scanBarcode(null);
        Intent scan = shadowOf(add).getNextStartedActivity();
        assertEquals(SimpleScannerActivity.class.getName(), scan.getComponent().getClassName());
        // Request code 1001 carries the scanned barcode, which fills the same fields as choosing
        // the product.
        shadowOf(add).receiveResult(scan, 1001, new Intent().putExtra("result", "123"));
        assertEquals("Pen|2.5|4", text(add, R.id.NameEditText) + "|" + text(add, R.id.PurchasePriceEditText) + "|"
                + text(add, R.id.SellPriceEditText));
        type(add, R.id.autoCompleteSupplier, "Acme");
        add.barButtonClick(add.findViewById(R.id.SaveReturnButton));
        // The saved line also takes the product's two type ids and its specification.
        assertEquals("5|6|blue ink", row("select productType||'|'||TypeTwoId||'|'||Specification from Invoicing"));
    }

    @Test
    public void colourSizeBatchSavesALinePerQuantityAndTheActualPay() {
        // Batches 1 and 2 already exist for barcode 123, so new lines get batch 3.
        TestDatabase.exec("insert into Invoicing(productName,barCode,Batch,OrderNum) values('Pen','123','1','C0')",
                "insert into Invoicing(productName,barCode,Batch,OrderNum) values('Pen','123','2','C0')");
        PurchaseAdd add = addFrom(open(Purchase.class, "flag", "1"));
        choosePen(add);
        type(add, R.id.autoCompleteSupplier, "Acme");
        add.addColorSize(null);
        AddColorSize batch = follow(add, AddColorSize.class);
        RadioGroup colours = (RadioGroup) batch.findViewById(R.id.segmentColor);
        TableLayout sizes = (TableLayout) batch.findViewById(R.id.tableSize);
        assertEquals(2, colours.getChildCount());
        ((EditText) sizes.findViewWithTag("3").findViewById(R.id.QTYEditText)).setText("2");
        colours.check(1);
        ((EditText) sizes.findViewWithTag("4").findViewById(R.id.QTYEditText)).setText("1");
        batch.findViewById(R.id.saveButton).performClick();
        AlertDialog pay = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) pay.findViewById(R.id.EditTextServerURL)).setText("seven");
        // A non-numeric actual pay keeps the dialog open; it is cancelled and save is pressed
        // again.
        yes();
        assertTrue(pay.isShowing());
        pay.cancel();
        batch.findViewById(R.id.saveButton).performClick();
        pay = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) pay.findViewById(R.id.EditTextServerURL)).setText("7");
        yes();
        assertTrue(batch.isFinishing());
        // One line per filled quantity: colour 2, size 3, quantity 2 and colour 1, size 4,
        // quantity 1, both with the product's types and batch 3.
        assertEquals("2,3,2,5,6,3;1,4,1,5,6,3;", row("select group_concat(colorId||','||sizeId||','||inNum||','||productType"
                + "||','||TypeTwoId||','||Batch, ';')||';' from (select * from Invoicing where OrderNum<>'C0' order by colorId desc)")
                .replace(".0", ""));
        // Should pay is 3 units × 2.5 = 7.5; actual pay is the 7 typed into the dialog.
        assertEquals("7|7.5", row("select ActualPay||'|'||ShouldPay from orders"));

        // a long numeric batch already stored is kept as typed
        TestDatabase.exec("insert into Invoicing(productName,barCode,Batch,OrderNum) values('Pen','123','20240501001','C0')");
        add = addFrom(open(Purchase.class, "flag", "1"));
        choosePen(add);
        type(add, R.id.autoCompleteSupplier, "Acme");
        type(add, R.id.BatchEditText, "20240501001");
        add.addColorSize(null);
        batch = follow(add, AddColorSize.class);
        ((EditText) batch.findViewById(R.id.tableSize).findViewWithTag("3").findViewById(R.id.QTYEditText)).setText("1");
        batch.findViewById(R.id.saveButton).performClick();
        ((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.EditTextServerURL)).setText("1");
        yes();
        // The long numeric batch typed on the form is kept on the new line.
        assertEquals("1", row("select count(*) from Invoicing where Batch='20240501001' and OrderNum<>'C0'"));
    }

    @Test
    public void photoButtonsCropANewPictureAndShowAPresentOne() throws Exception {
        // The picture is written to external storage, so storage must be mounted and both storage
        // permissions granted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        Purchase purchase = open(Purchase.class, "flag", "1");
        purchase.barButtonClick(purchase.findViewById(R.id.addButton));
        // Building the form from the started intent through a controller lets the test pause, stop
        // and restart it the way leaving for the cropper would.
        ActivityController<PurchaseAdd> controller = Robolectric.buildActivity(PurchaseAdd.class,
                started(purchase, PurchaseAdd.class)).setup();
        PurchaseAdd add = controller.get();
        type(add, R.id.NameEditText, "Pen");
        type(add, R.id.BarcodeEditText, "123");
        add.findViewById(R.id.ImageButton1).performClick();
        Intent intent = started(add, CropImageActivity.class);
        // The photo button opens the cropper in photo mode for product 7, the product with barcode
        // 123.
        assertEquals("photo|7", intent.getStringExtra("mode") + "|" + intent.getStringExtra("productid"));
        controller.pause().stop();

        Screens.cropPicture(add);
        // Resuming after the crop makes the form load the new picture into ImageButton0.
        controller.restart().resume();
        String name = row("select imageName from Images where pid=7");
        assertTrue(new File(Environment.getExternalStorageDirectory(), "pictures/" + name).exists());
        assertNotNull(((ImageButton) add.findViewById(R.id.ImageButton0)).getDrawable());

        add.findViewById(R.id.ImageButton0).performClick();
        Intent show = started(add, ImagePlayLocalActivity.class);
        // Tapping the present picture opens the viewer on an array holding just that file name,
        // starting at position 0.
        assertArrayEquals(new String[] {name}, show.getStringArrayExtra("com.nostra13.example.universalimageloader.IMAGES"));
        assertEquals(0, show.getIntExtra("com.nostra13.example.universalimageloader.IMAGE_POSITION", -1));
    }

    @Test
    public void stockAdjustmentAddsItsNewSupplier() {
        PurchaseAdd add = addFrom(open(Purchase.class, "flag", "5"));
        fill(add);
        type(add, R.id.autoCompleteSupplier, "Newco");
        add.barButtonClick(add.findViewById(R.id.SaveReturnButton));
        assertTrue(add.isFinishing());
        assertEquals("supplier|5", row("select belong||'|'||(select flag from Invoicing where supplierId=supplier.id)"
                + " from supplier where name='Newco'"));
    }

    @Test
    public void searchPicksThePurchaseDateTwice() {
        Purchase purchase = open(Purchase.class, "flag", "1");
        purchase.barButtonClick(purchase.findViewById(R.id.findButton));
        PurchaseAdd search = follow(purchase, PurchaseAdd.class);
        for (int day = 2; day <= 3; day++) {
            touch(search.findViewById(R.id.DateEditText));
            DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
            picker.updateDate(2026, 0, day);
            Screens.press(picker, DatePickerDialog.BUTTON_POSITIVE);
        }
        assertEquals("2026-01-03 |C20260103", text(search, R.id.DateEditText) + "|" + text(search, R.id.OrderNumEditText));
    }

    @Test
    public void addTakesTheAfternoonTimeAndTheNextFreeBatch() {
        TestDatabase.exec("insert into Invoicing(productName,barCode,Batch,OrderNum) values('Pen','123','1','C0')",
                "insert into Invoicing(productName,barCode,Batch,OrderNum) values('Pen','123','2','C0')");
        TimeZone old = TestClock.afternoon();
        try {
            PurchaseAdd add = addFrom(open(Purchase.class, "flag", "1"));
            // The date field's hour starts at index 11 and is past noon under the afternoon clock.
            assertTrue(text(add, R.id.DateEditText), OrdersTest.pastNoon(text(add, R.id.DateEditText), 11));
            fill(add);
            add.barButtonClick(add.findViewById(R.id.SaveReturnButton));
        } finally {
            // The zone is restored before the final assertion, which reads only the database.
            TimeZone.setDefault(old);
        }
        // Existing batches 1 and 2 make the new line's batch 3.
        assertEquals("3", row("select Batch from Invoicing where OrderNum<>'C0'"));
    }

    @Test
    public void aLetteredOrLongBatchAlreadyStoredIsKept() {
        TestDatabase.exec("insert into Invoicing(productName,barCode,Batch,OrderNum) values('Pen','123','A1','C0')",
                "insert into Invoicing(productName,barCode,Batch,OrderNum) values('Pen','123','20240501001','C0')");
        // Each pass opens a new form; a lettered batch and a long numeric batch already in use are
        // both kept as typed.
        for (String batch : new String[] {"A1", "20240501001"}) {
            PurchaseAdd add = addFrom(open(Purchase.class, "flag", "1"));
            fill(add);
            type(add, R.id.BatchEditText, batch);
            add.barButtonClick(add.findViewById(R.id.SaveReturnButton));
        }
        assertEquals("A1,20240501001", row("select group_concat(Batch) from Invoicing where OrderNum<>'C0'"));
    }
}
