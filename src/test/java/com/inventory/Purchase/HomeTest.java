/*
 * Robolectric tests for the app's start screens: the tab bar, the home grid, the base data list,
 * the user space, backup and upload, the apk download, and the web and list menus. Each test runs
 * against a freshly installed local database and a VendorServer test server that is reset before
 * it. Robolectric records started activities without starting them, so the tests build each next
 * screen themselves from the recorded Intent. Network results arrive on other threads, so the
 * tests wait with TestServer.await until a toast, a preference or a server record changes. Login
 * state and the server address are read from the user_info shared preferences.
 */
package com.inventory.Purchase;

import static com.inventory.Purchase.Screens.press;
import static com.inventory.Purchase.Screens.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.welverex.ImagesLoad.ImagePlayLocalActivity;
import com.welverex.TestDatabase;
import com.welverex.TestServer;
import com.welverex.database.InvoicingDatabase;
import com.welverex.invoice.R;
import com.welverex.user.UpdateApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import vendorserver.VendorServer;

/** Issue 14: the start from MainTabbar, the home grid, the user space, backup, upload and the web pages. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * The app's SQLite database file. Tests delete it to force a first-start copy, and compare its
     * bytes with what the server received.
     */
    static final File DB = new File("/data/data/com.welverex.invoice/databases/Invoicing.sqlite");
    /**
     * Replaced for each test by TestServer.reset. Accounts, files and uploaded rows are added to
     * it and read back from it.
     */
    VendorServer server;

    @Before
    public void setUp() throws Exception {
        TestDatabase.install();
        server = TestServer.reset();
        // External storage starts out mounted; the first-start test switches it to unmounted for
        // its last step.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** Robolectric's TabHost keeps each tab's intent without starting it: the test starts the shown tab. */
    static Activity shownTab(MainTabbar tabs) {
        Intent intent = shadowOf(shadowOf(tabs.getTabHost()).getCurrentTabSpec()).getContentAsIntent();
        // Only IndexPage and BaseData are told apart; any other tab class is built as BaseData.
        Class<? extends Activity> type = intent.getComponent().getClassName().endsWith("IndexPage")
                ? IndexPage.class : BaseData.class;
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static IndexPage startApp() {
        // The cast to IndexPage requires the tab bar to show the home tab first.
        return (IndexPage) shownTab(Robolectric.buildActivity(MainTabbar.class).setup().get());
    }

    static SharedPreferences prefs() {
        // user_info holds the userid, username, role, power, isbuypro and server entries that
        // these tests read and write.
        return RuntimeEnvironment.getApplication().getSharedPreferences("user_info", Context.MODE_PRIVATE);
    }

    static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static void fill(AlertDialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    static Intent next() {
        // Reads from the application, so it finds a start made by any screen or dialog. Null means
        // nothing has been started since the last call.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void tapGrid(IndexPage home, int position) {
        GridView grid = (GridView) home.findViewById(R.id.MainActivityGrid);
        // A fresh cell view from the adapter serves as the clicked view, and the position doubles
        // as the id.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    @Test
    public void firstStartCopiesTheDatabaseUpgradesItAndShowsTheFunctions() throws Exception {
        // Deleting the file makes the start copy in a new database.
        DB.delete();
        IndexPage home = startApp();
        assertTrue(DB.exists());
        GridView grid = (GridView) home.findViewById(R.id.MainActivityGrid);
        // There are 15 grid cells. The last one, index 14, is More with the about icon.
        assertEquals(15, grid.getAdapter().getCount());
        assertEquals("{ItemImage=" + R.drawable.about + ", ItemText=More}", grid.getAdapter().getItem(14).toString());

        // an older database without the newer columns gets them; the data stays
        TestDatabase.exec("create table P2 as select Id,ProductName from Product",
                "drop table Product", "alter table P2 rename to Product",
                "insert into Product(Id,ProductName) values(1,'Pen')",
                "create table I2 as select id,imageName,pid from images", "drop table images",
                "alter table I2 rename to images");
        startApp();
        // The added WarehouseId and userid columns read 0 for the old Pen row.
        assertEquals("Pen|0|0", InvoicingDatabase.queryFirstValue("select ProductName||'|'||WarehouseId||'|'||userid from Product"));
        assertEquals("0", InvoicingDatabase.queryFirstValue("select count(userid) from images"));
        // The start also stores the default server address when none has been saved.
        assertEquals("http://www.vendor-site.example/", prefs().getString("server", ""));

        // a phone without a memory card gets the database as well
        DB.delete();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        startApp();
        assertTrue(DB.exists());
        // Product is empty, which shows that the file is a fresh copy and not the earlier
        // database.
        assertEquals("0", InvoicingDatabase.queryFirstValue("select count(*) from Product"));
    }

    @Test
    public void baseDataTabOpensItsElevenScreens() {
        // Two images, a.jpg with pid 0 and b.jpg with pid 3, check the order in which the image
        // screen receives them.
        TestDatabase.exec("insert into images(imageName,pid) values('a.jpg',0)",
                "insert into images(imageName,pid) values('b.jpg',3)");
        MainTabbar tabs = Robolectric.buildActivity(MainTabbar.class).setup().get();
        ((RadioButton) tabs.findViewById(R.id.radio_button1)).setChecked(true);
        // Checking radio_button1 switches the tab, and shownTab builds the BaseData screen it now
        // shows.
        BaseData baseData = (BaseData) shownTab(tabs);
        ListView list = baseData.getListView();
        assertEquals(11, list.getAdapter().getCount());
        // screens[i] and belongs[i] give the class and belong extra expected from list item i. The
        // three ProductType items differ only in belong.
        String[] screens = {"PerfectUserInfo", "ProductList", "ImagePlayLocalActivity", "ProductType", "ProductType",
                "ProductType", "ProductTypeTwo", "UserList", "Supplier", "Supplier", "Warehouse"};
        String[] belongs = {null, null, null, "product", "color", "size", "productTwo", "user", "customer", "supplier",
                "warehouse"};
        for (int i = 0; i < 11; i++) {
            shadowOf(list).performItemClick(i);
            Intent intent = next();
            assertTrue(intent.getComponent().getClassName().endsWith("." + screens[i]));
            assertEquals(belongs[i], intent.getStringExtra("belong"));
            if (i == 2) {
                // The image viewer receives b.jpg before a.jpg.
                assertArrayEquals(new String[] {"b.jpg", "a.jpg"},
                        intent.getStringArrayExtra("com.nostra13.example.universalimageloader.IMAGES"));
                assertEquals(ImagePlayLocalActivity.class.getName(), intent.getComponent().getClassName());
            }
        }
        ((RadioButton) tabs.findViewById(R.id.radio_button0)).setChecked(true);
        assertTrue(shownTab(tabs) instanceof IndexPage);
    }

    @Test
    public void loginRegisterAndTheGridBehindThem() throws Exception {
        server.addAccount("ann", "secret");
        IndexPage home = startApp();
        // Cell 2 needs a login, so with none saved it shows the login dialog and starts nothing.
        tapGrid(home, 2);
        AlertDialog login = dialog();
        assertNull(next());
        fill(login, R.id.txtUsername, "ann");
        fill(login, R.id.txtPassword, "wrong");
        press(login, DialogInterface.BUTTON_POSITIVE);
        // The login request runs in the background, so the test waits for the failure toast.
        // userid stays unset, read here with the default 0.
        TestServer.await(() -> "Login or register failed".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", prefs().getString("userid", "0"));

        home.findViewById(R.id.loginButton).performClick();
        login = dialog();
        // Only the password is filled in: the dialog's user name field already holds ann, and the
        // login succeeds.
        fill(login, R.id.txtPassword, "secret");
        press(login, DialogInterface.BUTTON_POSITIVE);
        TestServer.await(() -> !"0".equals(prefs().getString("userid", "0")));
        assertEquals(String.valueOf(server.account("ann").id), prefs().getString("userid", ""));
        assertTrue(text(home, R.id.weicomeTextView).endsWith("ann"));
        // A new start reads the saved name back into the welcome text.
        assertEquals("Hi:ann", text(startApp(), R.id.weicomeTextView));
        tapGrid(home, 2);
        // Once logged in, cell 2 opens Stock.
        assertEquals(Stock.class.getName(), next().getComponent().getClassName());

        // the login dialog's other button leads to the register dialog
        home.findViewById(R.id.loginButton).performClick();
        press(dialog(), DialogInterface.BUTTON_NEGATIVE);
        AlertDialog register = dialog();
        fill(register, R.id.txtUsername, "bob");
        fill(register, R.id.txtPassword, "pw");
        fill(register, R.id.txtEmail, "bob@example.com");
        fill(register, R.id.txtPassword2, "px");
        press(register, DialogInterface.BUTTON_POSITIVE);
        // Mismatched passwords are refused with a toast right away.
        assertEquals("password not the same", ShadowToast.getTextOfLatestToast());
        fill(register, R.id.txtEmail, "");
        press(register, DialogInterface.BUTTON_POSITIVE);
        // The passwords are still different, yet the empty email is what gets reported, so the
        // email is checked before the passwords are compared.
        assertEquals("Please input email", ShadowToast.getTextOfLatestToast());
        fill(register, R.id.txtEmail, "bob@example.com");
        fill(register, R.id.txtPassword2, "pw");
        press(register, DialogInterface.BUTTON_POSITIVE);
        // Registering also logs bob in: userid changes from ann's id to bob's.
        TestServer.await(() -> server.account("bob") != null && !prefs().getString("userid", "").equals(
                String.valueOf(server.account("ann").id)));
        assertEquals(String.valueOf(server.account("bob").id), prefs().getString("userid", ""));
        assertEquals("bob@example.com", server.account("bob").email);

        home.findViewById(R.id.registerButton).performClick();
        register = dialog();
        fill(register, R.id.txtUsername, "ann");
        fill(register, R.id.txtPassword, "pw");
        fill(register, R.id.txtPassword2, "pw");
        fill(register, R.id.txtEmail, "a@example.com");
        press(register, DialogInterface.BUTTON_POSITIVE);
        // An existing name is refused with a toast that arrives after the request.
        TestServer.await(() -> "Username exists".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void gridChecksLoginAndPower() throws Exception {
        IndexPage home = startApp();
        // Cell 7 without a login shows the login dialog and starts nothing.
        tapGrid(home, 7);
        assertTrue(dialog().isShowing());
        assertNull(next());

        // Role 2, with a power string whose only 0 is the third dot-separated entry. With this,
        // cell 2 is refused with a toast while cell 7 opens Account.
        prefs().edit().putString("userid", "5").putString("userrole", "2")
                .putString("userpower", "1.1.0.1.1.1.1.1.1.1.1.1.1.1.1#").commit();
        tapGrid(home, 2);
        assertEquals("You have no power to use this function", ShadowToast.getTextOfLatestToast());
        assertNull(next());
        tapGrid(home, 7);
        assertEquals(Account.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void serverAddressDialogSavesTheAddress() {
        IndexPage home = startApp();
        home.findViewById(R.id.configButton).performClick();
        AlertDialog dialog = dialog();
        // The dialog starts out with the default address.
        assertEquals("http://www.vendor-site.example/", ((EditText) dialog.findViewById(R.id.EditTextServerURL)).getText().toString());
        fill(dialog, R.id.EditTextServerURL, "http://127.0.0.1:8080/");
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        // Saving closes the dialog and stores the address in user_info.
        assertFalse(dialog.isShowing());
        assertEquals("http://127.0.0.1:8080/", prefs().getString("server", ""));

        // a saved address outlives the next start of the home screen
        home.findViewById(R.id.configButton).performClick();
        fill(dialog(), R.id.EditTextServerURL, "http://www.vendor.example/");
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        startApp();
        assertEquals("http://www.vendor.example/", prefs().getString("server", ""));
    }

    @Test
    public void userSpaceButtonsAndLogout() throws Exception {
        IndexPage home = startApp();
        home.findViewById(R.id.userButton).performClick();
        Intent intent = next();
        UserSpace space = Robolectric.buildActivity(UserSpace.class, intent).setup().get();

        // Perfect needs a login. The account is created only after the dialog is up, and is marked
        // paid.
        space.findViewById(R.id.PerfectButton).performClick();
        AlertDialog login = dialog();
        assertNull(next());
        VendorServer.Account ann = server.addAccount("ann", "secret");
        server.setPaid(ann.id, true);
        fill(login, R.id.txtUsername, "ann");
        fill(login, R.id.txtPassword, "secret");
        press(login, DialogInterface.BUTTON_POSITIVE);
        TestServer.await(() -> String.valueOf(ann.id).equals(prefs().getString("userid", "")));
        assertEquals("ann", prefs().getString("username", ""));

        space.findViewById(R.id.PerfectButton).performClick();
        assertEquals(PerfectUserInfo.class.getName(), next().getComponent().getClassName());
        space.findViewById(R.id.checkBuyButton).performClick();
        // For a paid account, the buy check stores isbuypro as 100.
        TestServer.await(() -> "100".equals(prefs().getString("isbuypro", "")));
        space.findViewById(R.id.checknewButton).performClick();
        assertEquals(UpdateApp.class.getName(), next().getComponent().getClassName());
        space.findViewById(R.id.InstallButton).performClick();
        // Install opens the apk download address as the intent's data.
        assertEquals("http://downloads.example/files/app.apk", next().getDataString());

        space.findViewById(R.id.registerButton).performClick();
        AlertDialog register = dialog();
        // The register dialog starts out with the logged-in name.
        assertEquals("ann", ((EditText) register.findViewById(R.id.txtUsername)).getText().toString());
        fill(register, R.id.txtUsername, "cid");
        fill(register, R.id.txtPassword, "pw");
        fill(register, R.id.txtPassword2, "pw");
        fill(register, R.id.txtEmail, "cid@example.com");
        press(register, DialogInterface.BUTTON_POSITIVE);
        TestServer.await(() -> server.account("cid") != null
                && String.valueOf(server.account("cid").id).equals(prefs().getString("userid", "")));

        space.findViewById(R.id.logoutButton).performClick();
        // Logout sets userid to an empty string rather than removing it, which is why the default
        // 0 is not returned, and it starts the home screen.
        assertEquals("", prefs().getString("userid", "0"));
        assertTrue(next().hasCategory(Intent.CATEGORY_HOME));

        prefs().edit().putString("userid", "7").commit();
        // The home screen's logout button clears the userid in the same way.
        home.findViewById(R.id.logoutButton).performClick();
        assertEquals("", prefs().getString("userid", "0"));
    }

    @Test
    public void backUpCopiesRestoresUploadsAndDownloadsTheDatabase() throws Exception {
        IndexPage home = startApp();
        VendorServer.Account ann = TestServer.signIn(home, "ann", true);
        // Cell 6 opens BackUp for the signed-in ann.
        tapGrid(home, 6);
        BackUp backUp = Robolectric.buildActivity(BackUp.class, next()).setup().get();
        TestDatabase.exec("insert into cost(userFor,cost) values('first',1)");

        backUp.findViewById(R.id.backupButton).performClick();
        // Backup copies the database while cost holds only 'first'.
        assertEquals("backup success", shadowOf(dialog()).getMessage());
        TestDatabase.exec("insert into cost(userFor,cost) values('second',2)");
        backUp.findViewById(R.id.restoreButton).performClick();
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        // Restore puts that copy back, so 'second' is gone.
        assertEquals("restore success", shadowOf(dialog()).getMessage());
        assertEquals("first", InvoicingDatabase.queryFirstValue("select group_concat(userFor) from cost"));

        backUp.findViewById(R.id.uploadButton).performClick();
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        TestServer.await(() -> server.database(ann.id) != null);
        TestServer.await(() -> "uploadsuccess".equals(shadowOf(dialog()).getMessage()));
        // The server holds the exact bytes of the database file.
        assertArrayEquals(Files.readAllBytes(DB.toPath()), server.database(ann.id));

        TestDatabase.exec("delete from cost");
        backUp.findViewById(R.id.downloadButton).performClick();
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        TestServer.await(() -> "download success".equals(shadowOf(dialog()).getMessage()));
        // Download brings the uploaded copy back, which restores 'first' after the delete.
        assertEquals("first", InvoicingDatabase.queryFirstValue("select group_concat(userFor) from cost"));

        // an unpaid account may not fetch it back
        server.setPaid(ann.id, false);
        TestDatabase.exec("delete from cost");
        backUp.findViewById(R.id.downloadButton).performClick();
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        // Once the account is unpaid, the download fails and the emptied table stays empty.
        TestServer.await(() -> "download fail".equals(shadowOf(dialog()).getMessage()));
        assertEquals("0", InvoicingDatabase.queryFirstValue("select count(*) from cost"));

        backUp.findViewById(R.id.mymallButton).performClick();
        assertEquals(BuyProduct.class.getName(), next().getComponent().getClassName());
        backUp.findViewById(R.id.uploadDataButton).performClick();
        assertEquals(UploadData.class.getName(), next().getComponent().getClassName());
        backUp.findViewById(R.id.webpageButton).performClick();
        assertEquals("http://www.store.example/invoicing/LeftTree.aspx", next().getStringExtra("url"));
    }

    @Test
    public void apkDownloadOffersTheInstallOnlyForADownloadedFile() throws Exception {
        startApp();
        BackUp backUp = Robolectric.buildActivity(BackUp.class).setup().get();
        // With no apk on the server, the task reports failure and hides the install button.
        new DownloadTask(backUp).execute();
        TestServer.await(() -> "Download fail".equals(shadowOf(dialog()).getMessage()));
        assertEquals(View.GONE, dialog().getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());

        server.putFile("picture/InvoiceStandAlone.apk", new byte[] {1, 2, 3});
        new DownloadTask(backUp).execute();
        TestServer.await(() -> "Download success".equals(shadowOf(dialog()).getMessage()));
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        Intent install = next();
        // The downloaded apk is saved beside the database file, and the install intent points at
        // it.
        assertEquals(Uri.fromFile(new File(DB.getParentFile(), "InvoiceStandAlone.apk")), install.getData());
    }

    @Test
    public void uploadDataSendsEveryTableOnce() throws Exception {
        IndexPage home = startApp();
        VendorServer.Account ann = TestServer.signIn(home, "ann", false);
        // Seeds a cost with a null flag, a new supplier, a supplier with dataFrom 2 and one
        // productTypeTwo row.
        TestDatabase.exec("insert into cost(id,userFor,cost,flag) values(1,'tea',3,null)",
                "insert into supplier(id,name,belong) values(1,'Acme','supplier')",
                "insert into supplier(id,name,belong,dataFrom) values(2,'Old','supplier',2)",
                "insert into productTypeTwo(id,typeName) values(1,'Pens')");
        UploadData upload = Robolectric.buildActivity(UploadData.class).setup().get();
        upload.findViewById(R.id.uploadDataButton).performClick();
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        TestServer.await(() -> "upload finish".equals(shadowOf(dialog()).getMessage()));
        List<VendorServer.Row> costs = server.rows("cost");
        // The cost reaches the server with flag 1 and ann's id as its userid.
        assertEquals("tea|1|" + ann.id, costs.get(0).get("userfor") + "|" + costs.get(0).get("flag") + "|" + costs.get(0).userid);
        // The supplier with dataFrom 2 is not sent.
        assertEquals(1, server.rows("supplier").size());
        assertEquals("Pens", server.rows("productTypeTwo").get(0).get("typename"));
        // After the upload, every local supplier row has dataFrom 2.
        assertEquals("0", InvoicingDatabase.queryFirstValue("select count(*) from supplier where dataFrom<>2"));

        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        // Confirming the finish dialog closes the screen.
        assertTrue(upload.isFinishing());
        UploadData again = Robolectric.buildActivity(UploadData.class).setup().get();
        again.findViewById(R.id.uploadDataButton).performClick();
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("upload finish", shadowOf(dialog()).getMessage());
        // A second run sends nothing new: the server still has one cost.
        assertEquals(1, server.rows("cost").size());
    }

    @Test
    public void uploadDataTellsOfAFailedTableAndSendsItOnTheNextTry() throws Exception {
        TestServer.signIn(startApp(), "ann", false);
        TestDatabase.exec("insert into supplier(id,name,belong) values(1,'Acme','supplier')");
        // Pointing the server address at a wrong path makes the upload fail with a toast.
        prefs().edit().putString("server", "http://www.vendor-site.example/picture/").commit();
        UploadData upload = Robolectric.buildActivity(UploadData.class).setup().get();
        upload.findViewById(R.id.uploadDataButton).performClick();
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        TestServer.await(() -> "Network is unavailable".equals(ShadowToast.getTextOfLatestToast()));
        prefs().edit().putString("server", "http://www.vendor-site.example/").commit();
        upload.findViewById(R.id.uploadDataButton).performClick();
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        TestServer.await(() -> "upload finish".equals(shadowOf(dialog()).getMessage()));
        // The retry at the right address sends the supplier, and only once.
        assertEquals(1, server.rows("supplier").size());
    }

    @Test
    public void aboutWebPageAndTheListMenus() {
        // Runs with zh-rCN resources; the shop links below are checked for that locale.
        RuntimeEnvironment.setQualifiers("zh-rCN");
        IndexPage home = startApp();
        // userid 5 is the value the web page's cookie must carry.
        prefs().edit().putString("userid", "5").commit();
        tapGrid(home, 14);
        AboutUs about = Robolectric.buildActivity(AboutUs.class, next()).setup().get();
        about.findViewById(R.id.buyButton).performClick();
        assertEquals("http://store.example/item.htm?id=10001", next().getDataString());
        about.findViewById(R.id.buyWebButton).performClick();
        assertEquals("https://store.example/item.htm?id=10002", next().getDataString());

        tapGrid(home, 12);
        MyWebview web = Robolectric.buildActivity(MyWebview.class, next()).setup().get();
        assertEquals("http://www.vendor-site.example/app/macinvoice.htm",
                shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        // The web view screen sets a userid cookie for the page's address.
        String cookies = CookieManager.getInstance().getCookie("http://www.vendor-site.example/app/macinvoice.htm");
        assertTrue(cookies, cookies != null && cookies.contains("userid=5"));

        tapGrid(home, 11);
        OrderNavigate orders = Robolectric.buildActivity(OrderNavigate.class, next()).setup().get();
        shadowOf(orders.getListView()).performItemClick(3);
        Intent list = next();
        // Item 3 of the order menu opens OrderList with flag 4.
        assertEquals(OrderList.class.getName() + "|4", list.getComponent().getClassName() + "|" + list.getStringExtra("flag"));
        tapGrid(home, 9);
        ListPay pay = Robolectric.buildActivity(ListPay.class, next()).setup().get();
        shadowOf(pay.getListView()).performItemClick(1);
        Intent payables = next();
        // Item 1 of ListPay opens the supplier payables with flag 2.
        assertEquals(ShouldPayList.class.getName() + "|2|supplier", payables.getComponent().getClassName() + "|"
                + payables.getStringExtra("flag") + "|" + payables.getStringExtra("belong"));
    }

    @Test
    public void searchFiltersByACheckOutDateAlone() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.EditTextCheckOut)).setText("2024-05-07");
        search.findViewById(R.id.btnSearchDone).performClick();
        // The result carries a where clause that is appended directly after 'where' in a one-row
        // query.
        String where = shadowOf(search).getResultIntent().getStringExtra("sql");
        // The row's check-out at 10:00 on 2024-05-07 must count as a match for a date given
        // without a time.
        assertEquals("1", InvoicingDatabase.queryFirstValue("select count(*) from (select '2024-05-06 12:00:00' as CheckInTime,"
                + " '2024-05-07 10:00:00' as CheckoutTime) where" + where));
    }
}
