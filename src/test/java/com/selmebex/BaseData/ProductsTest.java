/*
 * Robolectric tests that drive the product list and product form screens against a test database.
 * Each test seeds rows with SQL, opens screens through the static helpers from Screens, and then
 * checks database rows, toasts, and the intents the screens start or hand back. setUp runs before
 * every test: it mounts external storage, creates the pictures folder the screens read photos
 * from, and seeds one first-level category with server id 5 plus a second-level category whose pid
 * 5 points at it. Tests that must leave and re-enter the form keep an ActivityController instead
 * of calling open, so they can pause and resume it as a returning photo or scan screen would.
 */
package com.selmebex.BaseData;

import static com.selmebex.BaseData.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;

import com.welverex.ImagesLoad.CropImageActivity;
import com.welverex.ImagesLoad.PhotoTest;
import com.welverex.Scan.SimpleScannerActivity;
import com.welverex.TestClock;
import com.welverex.TestDatabase;
import com.welverex.invoice.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The product list and the product form, opened as the base data menu and the order screens open them. */
@RunWith(RobolectricTestRunner.class)
public class ProductsTest {
    /**
     * Folder under the mocked external storage where photo files are written. The Images rows
     * refer to these files by bare file name.
     */
    private File pictures;

    @Before
    public void setUp() throws Exception {
        TestDatabase.install();
        // The storage must read as mounted before the pictures folder is created beneath
        // Environment.getExternalStorageDirectory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        pictures = new File(Environment.getExternalStorageDirectory(), "pictures");
        // mkdirs returns false when the folder already exists, which is harmless here, so its
        // result is ignored.
        pictures.mkdirs();
        // A first-level category as the server hands it (server id unlike the local id) with one
        // second-level category under it.
        TestDatabase.exec("insert into producttype(typename,belong,serverId) values('Shirts','product',5)",
                "insert into ProductTypeTwo(pid,typeName,unit,serverId) values(5,'Polo','pcs',8)");
    }

    /**
     * Writes a blank 20x20 bitmap as a JPEG at quality 90, so any screen that decodes the file
     * gets a real image rather than a decode failure.
     */
    private static void writePhoto(File file) throws Exception {
        FileOutputStream stream = new FileOutputStream(file);
        Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, stream);
        stream.close();
    }

    /**
     * Casts the view to EditText, so an id that names some other widget fails with
     * ClassCastException rather than passing silently.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    /**
     * Pops the next activity the screen started for a result, so each call consumes one start.
     * Calls must follow the order in which the screen starts activities. The helper checks both
     * the target class and the request code before returning the start.
     */
    private static ShadowActivity.IntentForResult started(Activity activity, Class<?> type, int requestCode) {
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(type.getName(), next.intent.getComponent().getClassName());
        assertEquals(requestCode, next.requestCode);
        return next;
    }

    @Test
    public void productListShowsSearchesOpensFormAndSelects() throws Exception {
        // The Images row with pid 1 ties this file to Pen, which is the first product inserted.
        writePhoto(new File(pictures, "pen.jpg"));
        TestDatabase.exec("insert into product(ProductName,Barcode,SellPrice) values('Pen','111',2.5)",
                "insert into product(ProductName,Barcode,SellPrice) values('Ink','222',4)",
                "insert into Images(pid,imageName) values(1,'pen.jpg')");
        // The list is opened with the extra flag set to "1", as its callers pass it.
        ProductList list = open(ProductList.class, "flag", "1");
        assertEquals(2, count(list.listView));
        // In this list Pen's row sits at position 1 and Ink's at 0.
        View row = list.adapter.getView(1, null, list.listView);
        ImageView image = (ImageView) row.findViewById(R.id.image);
        assertNotNull(((BitmapDrawable) image.getDrawable()).getBitmap());
        // Ink has no picture: its row, given Pen's view to reuse, shows none.
        image = (ImageView) list.adapter.getView(0, row, list.listView).findViewById(R.id.image);
        // The cast only succeeds because the drawable stays a BitmapDrawable. What proves the
        // recycled view was cleared is that its bitmap is now null.
        assertNull(((BitmapDrawable) image.getDrawable()).getBitmap());

        // "Pe" matches Pen but not Ink, leaving one row.
        search(list, "Pe");
        assertEquals(1, count(list.listView));
        click(list, R.id.addButton);
        assertEquals("add", started(list, AddProduct.class, 1).intent.getStringExtra("mode"));
        // After the search, position 0 is Pen, so the form opens in edit mode with Id "1".
        tap(list.listView, 0);
        Intent edit = started(list, AddProduct.class, 1).intent;
        assertEquals("1", edit.getStringExtra("Id"));
        assertEquals("edit", edit.getStringExtra("mode"));
        // A third product is inserted behind the list's back. The result below must reload the
        // list for it to appear.
        TestDatabase.exec("insert into product(ProductName,Barcode,SellPrice) values('Pencil','333',1)");
        shadowOf(list).receiveResult(edit, Activity.RESULT_OK, new Intent().putExtra("sql", ""));
        // Both Pen and Pencil match the search "Pe" that is still in place, so the reload shows 2
        // rows.
        assertEquals(2, count(list.listView));

        // In select mode, a tap ends the screen with the chosen product's id rather than opening
        // the form. With three rows unfiltered, position 2 is Pen, as the returned id 1 shows.
        ProductList select = open(ProductList.class, "mode", "select");
        tap(select.listView, 2);
        assertTrue(select.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        assertEquals("1", shadowOf(select).getResultIntent().getStringExtra("ProductId"));
    }

    @Test
    public void addProductWithCategoriesPricesStockAndPhoto() throws Exception {
        // A controller is kept rather than using open, so the form can be paused and resumed
        // around the cropper.
        ActivityController<AddProduct> controller = Robolectric.buildActivity(AddProduct.class,
                new Intent().putExtra("mode", "add")).setup();
        AddProduct form = controller.get();
        // The second-level spinner is filled from setUp's category and preselects Polo.
        assertEquals("Polo", ((Spinner) form.findViewById(R.id.CategoryTwoSelect)).getSelectedItem());
        click(form, R.id.addCategoryOneButton);
        started(form, ProductType.class, 0);

        // Granting these permissions up front lets the cropper go straight to the camera without
        // raising permission requests.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Registers PhotoTest's provider under the "media" authority, so the platform's scan of
        // the camera output answers with the file's Uri.
        Robolectric.setupContentProvider(PhotoTest.MediaStoreProvider.class, "media");
        click(form, R.id.ImageButton0);
        Intent photo = started(form, CropImageActivity.class, 1).intent;
        // The product has no id yet, so the photo is taken under product id "0".
        assertEquals("0", photo.getStringExtra("productid"));
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, photo).setup().get();
        click(crop, R.id.take_picture);
        // The "output" extra is the file Uri where the camera app would write its picture.
        Uri output = shadowOf(crop).getNextStartedActivityForResult().intent.getParcelableExtra("output");
        // The test writes the photo itself, in place of the camera app.
        writePhoto(new File(output.getPath()));
        click(crop, R.id.saveButton);
        // Pausing and resuming the form, as the cropper closing would, makes the form show the new
        // photo on its first image button.
        controller.pause().resume();
        assertNotNull(((BitmapDrawable) ((ImageButton) form.findViewById(R.id.ImageButton0)).getDrawable()).getBitmap());

        type(form, R.id.PurchasePriceEditText, "3");
        type(form, R.id.SellPriceEditText, "5");
        click(form, R.id.saveButton);
        // Prices alone are not enough: a save without a name is refused with a toast.
        assertEquals("Please input Name", ShadowToast.getTextOfLatestToast());
        type(form, R.id.NameEditText, "Polo shirt");
        type(form, R.id.BarcodeEditText, "690");
        type(form, R.id.UnitEditText, "pcs");
        type(form, R.id.InitialStockEditText, "10");
        // TestClock.afternoon hands back the zone that was in effect before the call. The finally
        // block restores it so later tests do not run in the changed zone.
        TimeZone zone = TestClock.afternoon();
        try {
            click(form, R.id.saveButton);
        } finally {
            TimeZone.setDefault(zone);
        }

        assertEquals("Add success", ShadowToast.getTextOfLatestToast());
        // TypeOne 5 and TypeTwo 8 are the categories' server ids, not their local ids. The row
        // also shows buy price 3, sell price 5, unit pcs and stock 10.
        assertEquals("1,5,8,Polo shirt,690,3,5,pcs,10",
                rows("select ProductId,TypeOne,TypeTwo,ProductName,Barcode,BuyPrice,SellPrice,UnitId,InitStock from product"));
        // Exactly one Images row exists, and it now carries the new product id 1 instead of the 0
        // the photo was taken under.
        assertEquals("1", rows("select pid from Images"));
        // Saving with an initial stock of 10 also writes one Invoicing row holding that quantity.
        assertEquals("Polo shirt,10,6", rows("select productName,inNum,flag from Invoicing"));
        // the opening stock's time and number take the afternoon hour, 15, not 03
        assertEquals("15,15", rows("select substr(makedate,12,2),substr(orderNum,9,2) from Invoicing"));
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        // The form returns RESULT_OK with an empty "sql" extra, the same result the list test
        // feeds back to refresh the list.
        assertEquals("", shadowOf(form).getResultIntent().getStringExtra("sql"));
    }

    @Test
    public void productWithoutSecondCategoryOrPrices() {
        // A second first-level category, Hats, is added with no second-level categories under it.
        TestDatabase.exec("insert into producttype(typename,belong,serverId) values('Hats','product',6)");
        AddProduct form = open(AddProduct.class, "mode", "add");
        Spinner one = (Spinner) form.findViewById(R.id.CategoryOneSelect);
        Spinner two = (Spinner) form.findViewById(R.id.CategoryTwoSelect);
        // Hats sits at position 0 and Shirts at position 1.
        assertEquals("Hats", one.getSelectedItem());
        one.setSelection(1);
        // Idling runs the spinner's posted selection callback, which refills the second spinner.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Polo", two.getSelectedItem());
        // Back to Hats, which has no second category: Shirts' Polo is not offered under it.
        one.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        // The second spinner is empty, so it has no selected item.
        assertNull(two.getSelectedItem());

        type(form, R.id.NameEditText, "Cap");
        click(form, R.id.saveButton);
        assertEquals("Add success", ShadowToast.getTextOfLatestToast());
        // TypeTwo is stored as 0 when no second category is chosen. The prices are stored as empty
        // text: Screens.rows would print "null" for SQL NULL.
        assertEquals("6,0,Cap,,", rows("select TypeOne,TypeTwo,ProductName,BuyPrice,SellPrice from product"));

        // With a single product row, rows returns that row's bare id, which serves directly as the
        // Id extra.
        form = open(AddProduct.class, "Id", rows("select id from product"), "mode", "edit");
        assertEquals("Cap", text(form, R.id.NameEditText));
        type(form, R.id.PurchasePriceEditText, "2");
        click(form, R.id.saveButton);
        // The edit stores the new buy price of 2 and leaves the empty sell price as it was.
        assertEquals("Cap,2,", rows("select ProductName,BuyPrice,SellPrice from product"));
    }

    @Test
    public void editsSurviveReturnFromPhotoAndScan() {
        // Hats (server id 6) now has two second categories, Beanie (9) and Beret (10). Tee is
        // stored under Shirts and Polo by their server ids 5 and 8.
        TestDatabase.exec("insert into producttype(typename,belong,serverId) values('Hats','product',6)",
                "insert into ProductTypeTwo(pid,typeName,unit,serverId) values(6,'Beanie','pcs',9)",
                "insert into ProductTypeTwo(pid,typeName,unit,serverId) values(6,'Beret','pcs',10)",
                "insert into product(Id,TypeOne,TypeTwo,ProductName,Barcode,BuyPrice,SellPrice) values(4,5,8,'Tee','1',2,3)");
        ActivityController<AddProduct> controller = Robolectric.buildActivity(AddProduct.class,
                new Intent().putExtra("Id", "4").putExtra("mode", "edit")).setup();
        AddProduct form = controller.get();
        Spinner one = (Spinner) form.findViewById(R.id.CategoryOneSelect);
        Spinner two = (Spinner) form.findViewById(R.id.CategoryTwoSelect);
        // The stored TypeOne 5 is matched by server id, so the form opens on Shirts.
        assertEquals("Shirts", one.getSelectedItem());
        one.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        two.setSelection(1);
        type(form, R.id.NameEditText, "Cap");
        // Leaving for the cropper and coming back must not reload the stored product over the
        // unsaved changes. The next three assertions check exactly that.
        click(form, R.id.ImageButton0);
        started(form, CropImageActivity.class, 1);
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Hats", one.getSelectedItem());
        // The selection at position 1 in Hats' list is Beanie.
        assertEquals("Beanie", two.getSelectedItem());
        assertEquals("Cap", text(form, R.id.NameEditText));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(form, R.id.scanButton);
        Intent scan = started(form, SimpleScannerActivity.class, 1000).intent;
        // The scan result arrives while the form is paused and is followed by a resume, in the
        // order the platform delivers it.
        controller.pause();
        // The scanner answers request 1000 with its own result code 1001 rather than RESULT_OK,
        // and puts the code in the "result" extra.
        shadowOf(form).receiveResult(scan, 1001, new Intent().putExtra("result", "690"));
        controller.resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("690", text(form, R.id.BarcodeEditText));
        click(form, R.id.saveButton);
        // The saved row holds the server ids of Hats and Beanie, 6 and 9.
        assertEquals("6,9,Cap,690", rows("select TypeOne,TypeTwo,ProductName,Barcode from product"));
    }

    @Test
    public void editScanAndDeleteProduct() {
        // Every column is filled, so the edit path runs over a complete row.
        TestDatabase.exec("insert into product(Id,TypeOne,TypeTwo,ProductName,Barcode,BuyPrice,SellPrice,"
                + "WholeSalePrice,InitStock,CurrentStock,MinStock,MaxStock,UnitId) values(4,5,8,'Tee','1',2,3,0,0,0,0,0,'pcs')");
        AddProduct form = open(AddProduct.class, "Id", "4", "mode", "edit");
        assertEquals("Tee", text(form, R.id.NameEditText));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(form, R.id.scanButton);
        Intent scan = started(form, SimpleScannerActivity.class, 1000).intent;
        // Here the result is delivered while the form is still resumed, with no pause before it.
        shadowOf(form).receiveResult(scan, 1001, new Intent().putExtra("result", "6901234567892"));
        assertEquals("6901234567892", text(form, R.id.BarcodeEditText));
        type(form, R.id.SellPriceEditText, "4.5");
        click(form, R.id.saveButton);
        assertEquals("Update success", ShadowToast.getTextOfLatestToast());
        assertEquals("Tee,6901234567892,4.5", rows("select ProductName,Barcode,SellPrice from product"));

        form = open(AddProduct.class, "Id", "4", "mode", "edit");
        // Delete does nothing until the confirmation dialog's positive button is pressed.
        click(form, R.id.deleteButton);
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Are you sure to delete?", shadowOf(confirm).getMessage());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the dialog's click handler run before the row is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", rows("select id from product"));
        // After the delete, the form's result carries the message "delete success".
        assertEquals("delete success", shadowOf(form).getResultIntent().getStringExtra("message"));
    }
}
