/*
 * Robolectric tests that drive the mall's list, product detail, order form and profile screens
 * against a fake vendor server and a test database. Each test starts from setUp, which resets the
 * server and database and writes a server address into the app's "user_info" preferences. Mall
 * tests then call signIn to seed 55 products and one picture before openMall builds the list and
 * waits for its first page of 50. Later steps scroll, search, check rows, submit orders or edit
 * the profile. They assert on screen text, toasts, started intents, and the rows, orders and files
 * the server holds. The server and account fields are shared by the helpers and the test bodies
 * and are replaced in each test.
 */
package com.inventory.Purchase;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.welverex.ImagesLoad.CropImageActivity;
import com.welverex.OA.OfficeTest;
import com.welverex.TestDatabase;
import com.welverex.TestServer;
import com.welverex.database.InvoicingDatabase;
import com.welverex.invoice.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import vendorserver.VendorServer;

import static org.junit.Assert.assertArrayEquals;
import static com.inventory.Purchase.Screens.started;
import static com.inventory.Purchase.Screens.text;
import static com.inventory.Purchase.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mall (BackUp's mymallButton): BuyProduct, ProductImageDetail and SubmitOrder; the profile, PerfectUserInfo. */
@RunWith(RobolectricTestRunner.class)
public class MallTest {
    /**
     * Fake server replaced in every setUp; tests seed rows into it and later read back the orders
     * and files it received.
     */
    private VendorServer server;
    /**
     * Signed-in account whose profile fields some tests set before opening a screen and read again
     * after a save.
     */
    private VendorServer.Account account;

    @Before
    public void setUp() throws Exception {
        server = TestServer.reset();
        TestDatabase.install();
        // Written with commit rather than apply, so the value is stored before any activity is
        // built in the test.
        RuntimeEnvironment.getApplication().getSharedPreferences("user_info", 0).edit()
                .putString("server", "http://www.vendor-site.example/").commit();
    }

    /**
     * Seeds products with ids 1 to 55, 5 more than the first page of 50, so the next page holds 5
     * rows; only id 20 is named "Ink pot". Prices are the id plus ".5", so id 55 sells at "55.5".
     */
    private void signIn(boolean paid) throws Exception {
        account = TestServer.signIn(RuntimeEnvironment.getApplication(), "ann", paid);
        for (int i = 1; i <= 55; i++) {
            Map<String, String> product = new HashMap<String, String>();
            product.put("id", String.valueOf(i));
            product.put("productname", i == 20 ? "Ink pot" : "Pen " + i);
            product.put("barcode", "690" + i);
            product.put("specification", "box");
            product.put("sellprice", i + ".5");
            product.put("unitid", "pcs");
            server.addRow(account.id, "product", product);
        }
        // Only product 55 gets a picture row, and it is the first row of the list.
        Map<String, String> image = new HashMap<String, String>();
        image.put("pid", "55");
        image.put("imagename", "pen55.jpg");
        server.addRow(account.id, "images", image);
    }

    /**
     * Waits for exactly 50 rows, so signIn must have seeded more than 50 products first.
     */
    private BuyProduct openMall() throws Exception {
        final BuyProduct mall = Robolectric.buildActivity(BuyProduct.class).setup().get();
        TestServer.await(() -> mall.products.size() == 50);
        return mall;
    }

    /**
     * Row maps use their own keys ("productName", "Id"), not the seeded column names.
     */
    private static String name(BuyProduct mall, int position) {
        return (String) ((HashMap) mall.products.get(position)).get("productName");
    }

    @Test
    public void productsComeInPagesAndSearchByName() throws Exception {
        signIn(true);
        final BuyProduct mall = openMall();
        // Position 0 holds the highest id, so with all 55 rows loaded, position 54 is "Pen 1".
        assertEquals("Pen 55", name(mall, 0));
        assertEquals("pen55.jpg", ((HashMap) mall.products.get(0)).get("image"));
        assertEquals(50, mall.listView.getAdapter().getCount());

        // First visible 0, 50 visible, 50 total puts the last row on screen; coming to rest then
        // asks for the next page, which adds the remaining 5 rows.
        mall.onScroll(mall.listView, 0, 50, 50);
        mall.onScrollStateChanged(mall.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        TestServer.await(() -> mall.products.size() == 55);
        assertEquals("Pen 1", name(mall, 54));
        // The second page held only 5 rows, and the list is then expected to count as fully
        // loaded.
        assertTrue(mall.loadFinished);

        ((EditText) mall.findViewById(R.id.SearchEditText)).setText("Ink");
        // A search replaces the list with its matches; "Ink" matches product 20 only.
        mall.findViewById(R.id.searchButton).performClick();
        TestServer.await(() -> mall.products.size() == 1);
        assertEquals("Ink pot", name(mall, 0));
    }

    @Test
    public void aPageThatCouldNotLoadIsAskedForAgain() throws Exception {
        signIn(true);
        final BuyProduct mall = openMall();
        // With the network off, the page request stops at the unavailable-network toast and the
        // list keeps its 50 rows.
        OfficeTest.network(false);
        mall.onScroll(mall.listView, 0, 50, 50);
        mall.onScrollStateChanged(mall.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(mall.getString(R.string.NetworkIsUnavailable), ShadowToast.getTextOfLatestToast());

        OfficeTest.network(true);
        // the list comes to rest at its end twice before the page arrives
        mall.onScrollStateChanged(mall.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        mall.onScrollStateChanged(mall.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        TestServer.await(() -> mall.products.size() == 55);
        // The pause and main-looper idle let any reply to the second idle event arrive, so the
        // check confirms the list stays at 55 and gains no repeated page.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("55|Pen 1", mall.products.size() + "|" + name(mall, 54));
    }

    @Test
    public void aProductShowsItsTitleAndPictures() throws Exception {
        signIn(true);
        BuyProduct mall = openMall();
        // Row 0 is Pen 55, the only product with a picture.
        mall.listView.performItemClick(null, 0, 0);
        Intent opened = shadowOf(mall).getNextStartedActivity();
        assertEquals(ProductImageDetail.class.getName(), opened.getComponent().getClassName());

        final ProductImageDetail detail = Robolectric.buildActivity(ProductImageDetail.class, opened).setup().get();
        final TextView title = (TextView) detail.findViewById(R.id.title);
        TestServer.await(() -> title.getText().length() > 0);
        // Title joins name, specification, price and unit: "Pen 55" + "box" + "55.5" + "pcs".
        assertEquals("Pen 55box55.5pcs", title.getText().toString());
        GridView grid = (GridView) detail.findViewById(R.id.gridview);
        assertEquals(1, grid.getAdapter().getCount());

        grid.performItemClick(null, 0, 0);
        Intent player = shadowOf(detail).getNextStartedActivity();
        // Tapping a cell opens the image player with all picture names under the long extra key
        // and the account id under "0".
        assertEquals("com.welverex.ImagesLoad.ImagePlayActivity", player.getComponent().getClassName());
        assertArrayEquals(new String[] {"pen55.jpg"},
                player.getStringArrayExtra("com.nostra13.example.universalimageloader.IMAGES"));
        assertEquals(String.valueOf(account.id), player.getStringExtra("0"));

        // Row 1 is Pen 54, which has no picture row; the grid adapter must still build a view at
        // position 0.
        mall.listView.performItemClick(null, 1, 1);
        final ProductImageDetail bare = Robolectric.buildActivity(ProductImageDetail.class,
                shadowOf(mall).getNextStartedActivity()).setup().get();
        final TextView bareTitle = (TextView) bare.findViewById(R.id.title);
        TestServer.await(() -> bareTitle.getText().length() > 0);
        assertEquals("Pen 54box54.5pcs", bareTitle.getText().toString());
        GridView bareGrid = (GridView) bare.findViewById(R.id.gridview);
        assertNotNull(bareGrid.getAdapter().getView(0, null, bareGrid));
    }

    @Test
    public void aSearchPagesItsOwnMatchesWithNothingChecked() throws Exception {
        signIn(true);
        final BuyProduct mall = openMall();
        mall.onScroll(mall.listView, 0, 50, 50);
        mall.onScrollStateChanged(mall.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        TestServer.await(() -> mall.products.size() == 55);
        assertTrue(mall.loadFinished);
        // A row is checked before searching, so the Buy press below shows that a new search leaves
        // nothing checked.
        mall.adapter.getView(1, null, mall.listView).findViewById(R.id.checkboxItem).performClick();

        ((EditText) mall.findViewById(R.id.SearchEditText)).setText("Pen");
        mall.findViewById(R.id.searchButton).performClick();
        Screens.layOut(mall.listView); // before the reply
        TestServer.await(() -> mall.products.size() == 50);
        mall.findViewById(R.id.buyButton).performClick();
        assertNull(shadowOf(mall).getNextStartedActivity());

        // "Pen" matches 54 products (all but "Ink pot"); this second search page brings the last
        // 4.
        mall.onScroll(mall.listView, 0, 50, 50);
        mall.onScrollStateChanged(mall.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        TestServer.await(() -> mall.products.size() == 54);
        for (int i = 0; i < 54; i++) {
            assertTrue(name(mall, i).startsWith("Pen"));
        }
        assertTrue(mall.loadFinished);
    }

    @Test
    public void aLastPageOfOneProductIsAddedAndEndsTheList() throws Exception {
        signIn(true);
        BuyProduct mall = openMall();
        assertFalse(mall.loadFinished);
        BuyProduct.appendProducts(mall, "99,0,0,Cap,691,box,2.5,1,pcs,cap.jpg,0,r,2024,p,7"); // one record, so no bar
        // The record's fourth field becomes the name, and it lands after the 50 rows already
        // loaded.
        assertEquals("Cap", name(mall, 50));
        assertTrue(mall.loadFinished);
    }

    @Test
    public void aProductDetailListsEachPictureAndAMissingProductShowsNone() throws Exception {
        signIn(true);
        // Product 999 was never seeded, so the server has no record for it.
        Intent intent = new Intent().putExtra("productid", "999").putExtra("userid", String.valueOf(account.id));
        final ProductImageDetail detail = Robolectric.buildActivity(ProductImageDetail.class, intent).setup().get();
        // Waits on the progress dialog being dismissed, because the title stays empty and cannot
        // signal that loading ended.
        TestServer.await(() -> detail.progressDialog != null && !detail.progressDialog.isShowing());
        assertEquals("", ((TextView) detail.findViewById(R.id.title)).getText().toString());

        // The last two fields of this record become the picture names, giving two grid cells.
        ProductImageDetail.bindData(detail, "9,9,0,0,6909,Pen,box,9.5,2,0,0,0,0,,,2024,7,pcs,pen9.jpg,pen9b.jpg");
        assertEquals("Penbox9.5pcs", ((TextView) detail.findViewById(R.id.title)).getText().toString());
        assertArrayEquals(new String[] {"pen9.jpg", "pen9b.jpg"}, detail.imageUrls);
        assertEquals(2, ((GridView) detail.findViewById(R.id.gridview)).getAdapter().getCount());
    }

    @Test
    public void aProfileWithoutItsLastFieldsStillFillsTheForm() throws Exception {
        // Signs in without seeding products, since only the profile form is under test.
        account = TestServer.signIn(RuntimeEnvironment.getApplication(), "ann", true);
        account.storeName = "Acme";
        account.address = "1 Main St";
        account.phone = "555";
        account.companyBusiness = "pens";
        account.category = "3"; // no confidentiality flag and no name follow it
        final PerfectUserInfo info = Robolectric.buildActivity(PerfectUserInfo.class).setup().get();
        // A non-empty company name shows the profile reply has been bound to the form.
        TestServer.await(() -> text(info, R.id.CompanyNameEditText).length() > 0);
        assertEquals("Acme|1 Main St|555|pens|3", text(info, R.id.CompanyNameEditText) + "|"
                + text(info, R.id.AddressEditText) + "|" + text(info, R.id.PhoneEditText) + "|"
                + text(info, R.id.BusinessScopeEditText) + "|"
                + ((SpinnerItem) info.businessTypeSpinner.getSelectedItem()).getKey());
    }

    /**
     * Builds a new order form for each call, fills name, address, phone and a fixed remark, then
     * presses save; the form is returned so callers can wait for it to finish.
     */
    private SubmitOrder fill(Intent intent, String name, String address, String phone) {
        SubmitOrder form = Robolectric.buildActivity(SubmitOrder.class, intent).setup().get();
        ((EditText) form.findViewById(R.id.NameEditText)).setText(name);
        ((EditText) form.findViewById(R.id.AddressEditText)).setText(address);
        ((EditText) form.findViewById(R.id.PhoneEditText)).setText(phone);
        ((EditText) form.findViewById(R.id.RemarkEditText)).setText("by noon");
        form.findViewById(R.id.saveButton).performClick();
        return form;
    }

    @Test
    public void checkedProductsAreOrderedOnTheServer() throws Exception {
        signIn(true);
        BuyProduct mall = openMall();
        // With no row checked, Buy starts nothing.
        mall.findViewById(R.id.buyButton).performClick();
        assertNull(shadowOf(mall).getNextStartedActivity());

        // Checks rows 1 and 3 through views taken from the adapter; their ids must appear in the
        // order.
        for (int position : new int[] {1, 3}) {
            View row = mall.adapter.getView(position, null, mall.listView);
            row.findViewById(R.id.checkboxItem).performClick();
        }
        mall.findViewById(R.id.buyButton).performClick();
        Intent opened = shadowOf(mall).getNextStartedActivity();
        assertEquals(SubmitOrder.class.getName(), opened.getComponent().getClassName());

        // An empty phone stops the save at a toast, and no order reaches the server.
        SubmitOrder form = fill(opened, "Ann", "1 Main St", "");
        assertEquals("Please input Phone", ShadowToast.getTextOfLatestToast());
        assertTrue(server.orders().isEmpty());

        form = fill(opened, "Ann", "1 Main St", "555-1");
        // Copied into a new local because form is reassigned and so cannot be used inside the
        // lambda.
        final SubmitOrder sent = form;
        TestServer.await(sent::isFinishing);
        assertEquals("Submit Success", ShadowToast.getTextOfLatestToast());
        List<Map<String, String>> orders = server.orders();
        assertEquals(1, orders.size());
        // The order's "ids" value is both checked ids joined by a comma, in list order.
        String[] ids = {(String) ((HashMap) mall.products.get(1)).get("Id"), (String) ((HashMap) mall.products.get(3)).get("Id")};
        assertEquals(ids[0] + "," + ids[1], orders.get(0).get("ids"));
        assertEquals("Ann", orders.get(0).get("username"));
        assertEquals("1 Main St", orders.get(0).get("address"));
        assertEquals("555-1", orders.get(0).get("phone"));
        assertEquals("by noon", orders.get(0).get("remark"));
    }

    /** Presses Buy in the purchase prompt: the buy page opens. */
    private static void buy(android.app.Activity screen) throws Exception {
        // Skips progress dialogs, which can be the latest dialog while a request runs, and waits
        // for the purchase prompt itself.
        TestServer.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog));
        Screens.yes();
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("http://www.store.example/invoicing/buy.aspx", page.getDataString());
    }

    @Test
    public void profileLoadsFromTheServerAndSavesTheFieldsAndLogo() throws Exception {
        // Mounted external storage and both storage permissions are set up before the logo is
        // picked and cropped.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        account = TestServer.signIn(RuntimeEnvironment.getApplication(), "ann", true);
        account.xingming = "Ann Lee";
        account.storeName = "Acme";
        account.address = "1 Main St";
        account.phone = "555";
        account.companyBusiness = "pens";
        account.category = "3";
        account.flag = "0";
        ActivityController<PerfectUserInfo> controller = Robolectric.buildActivity(PerfectUserInfo.class).setup();
        final PerfectUserInfo info = controller.get();
        TestServer.await(() -> text(info, R.id.CompanyNameEditText).length() > 0);
        assertEquals("Ann Lee|Acme|1 Main St|555|pens|3|0", text(info, R.id.UserNameEditText) + "|"
                + text(info, R.id.CompanyNameEditText) + "|" + text(info, R.id.AddressEditText) + "|"
                + text(info, R.id.PhoneEditText) + "|" + text(info, R.id.BusinessScopeEditText) + "|"
                + ((SpinnerItem) info.businessTypeSpinner.getSelectedItem()).getKey() + "|"
                + ((SpinnerItem) info.confidentialSpinner.getSelectedItem()).getKey());
        // Loading the profile also copies the company name into preferences.
        assertEquals("Acme", info.getSharedPreferences("user_info", 0).getString("companyName", ""));

        type(info, R.id.PhoneEditText, "");
        info.findViewById(R.id.saveButton).performClick();
        assertEquals("Please input Phone", ShadowToast.getTextOfLatestToast());
        type(info, R.id.PhoneEditText, "556");
        type(info, R.id.CompanyNameEditText, "Acme Ltd");
        info.findViewById(R.id.saveButton).performClick();
        // The phone and company now pass, so saving stops at the missing logo.
        assertEquals("Please input Logo", ShadowToast.getTextOfLatestToast());

        // The logo button opens the crop screen in photo mode with product id 0, the pid its
        // picture row gets in Images.
        info.findViewById(R.id.ImageButton0).performClick();
        assertEquals("photo|0", started(info, CropImageActivity.class).getStringExtra("mode") + "|"
                + started(info, CropImageActivity.class).getStringExtra("productid"));
        // Stopping and restarting around the crop mirrors leaving the profile screen for the crop
        // screen and coming back.
        controller.pause().stop();
        Screens.cropPicture(info);
        controller.restart().resume();
        info.findViewById(R.id.saveButton).performClick();
        TestServer.await(info::isFinishing);
        // Edited fields come back changed and untouched ones keep their loaded values.
        assertEquals("556|Acme Ltd|1 Main St|Ann Lee|pens", account.phone + "|" + account.storeName + "|"
                + account.address + "|" + account.xingming + "|" + account.companyBusiness);
        // The account's logo name equals the Images row stored for pid 0, and the server holds a
        // thumbnail under that name.
        assertEquals(InvoicingDatabase.queryFirstValue("select imageName from Images where pid=0"), account.logo);
        assertNotNull(server.file("picture/user/thumbnail/" + account.logo));
    }

    @Test
    public void unpaidAccountIsAskedToBuy() throws Exception {
        signIn(false);
        final BuyProduct mall = Robolectric.buildActivity(BuyProduct.class).setup().get();
        // An unpaid account gets the purchase toast instead of any products.
        TestServer.await(() -> ShadowToast.shownToastCount() > 0);
        assertEquals(mall.getString(R.string.Please_Purchase_On_iosbuy_com), ShadowToast.getTextOfLatestToast());
        assertTrue(mall.products.isEmpty());

        // Opens the order form directly with id "7"; for an unpaid account saving leads to the
        // purchase prompt, and no order is sent.
        Intent intent = new Intent().putExtra("ids", "7").putExtra("mode", "add");
        buy(fill(intent, "Ann", "1 Main St", "555-1"));
        assertTrue(server.orders().isEmpty());

        // Clears earlier dialogs so buy waits for the profile screen's own prompt and does not
        // match the order form's prompt.
        ShadowAlertDialog.reset();
        buy(Robolectric.buildActivity(PerfectUserInfo.class).setup().get());
    }
}
