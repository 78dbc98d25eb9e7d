/*
 * Robolectric tests of the mobile-office screens: lists and add forms for work reports, news,
 * approvals, leave and check-ins, all talking to the VendorServer obtained from TestServer. Each
 * test seeds server rows for the signed-in account, builds a screen, waits with TestServer.await
 * for the reply to arrive, then checks server rows, stored files, toasts and started intents.
 * setUp resets the database and server, signs in the user "boss" and stores the server address in
 * the user_info preferences. The helpers share the common flows. takePhoto goes through the
 * cropper by way of PhotoTest.saveGalleryPhoto, and save waits for the form to close after
 * submitting. scroll and scrollToEnd drive list paging through the screen's OnScrollListener, and
 * network switches the connectivity the app sees.
 */
package com.welverex.OA;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welverex.TestClock;
import com.welverex.TestDatabase;
import com.welverex.TestServer;
import com.welverex.ImagesLoad.CropImageActivity;
import com.welverex.ImagesLoad.ImagePlayLocalActivity;
import com.welverex.ImagesLoad.ImageShowActivity;
import com.welverex.ImagesLoad.PhotoTest;
import com.welverex.database.InvoicingDatabase;
import com.welverex.invoice.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.imageio.ImageIO;

import vendorserver.VendorServer;

/** The mobile-office screens against the vendor server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OfficeTest {
    /**
     * Application context, used for system services and preferences.
     */
    Context app;
    VendorServer server;
    /**
     * The signed-in account; its id keys both the server rows and the server's picture folders.
     */
    VendorServer.Account account;

    @Before
    public void setUp() throws Exception {
        TestDatabase.install();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        app = RuntimeEnvironment.getApplication();
        // Each test starts with an empty server.
        server = TestServer.reset();
        account = TestServer.signIn(app, "boss", true);
        // as IndexPage sets it on every start
        app.getSharedPreferences("user_info", 0).edit().putString("server", "http://www.vendor-site.example/").commit();
    }

    /**
     * Builds 60x90 JPEG bytes with ImageIO, independent of Android's Bitmap. Writing to memory
     * should not throw, so the checked IOException is rethrown unchecked.
     */
    static byte[] jpeg() {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(new BufferedImage(60, 90, BufferedImage.TYPE_INT_RGB), "jpg", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A dialog button; the dialog hands the click on through the main looper. */
    static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Pairs key/value arguments into a map. A duplicate key keeps its last value; an odd argument
     * count throws ArrayIndexOutOfBoundsException.
     */
    static Map<String, String> row(String... keyValues) {
        Map<String, String> map = new HashMap<String, String>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    static Intent started(Activity activity, Class<?> type) {
        // Pops the next plain activity start, so each call consumes one and calls must follow the
        // screen's order of starts.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The list once the server's reply has filled it with the given number of rows. */
    static Adapter rows(Activity activity, final int count) throws Exception {
        final ListView list = (ListView) activity.findViewById(R.id.listView);
        // The wait ends only when the count matches exactly. For example, rows(list, 50) waits for
        // the first page, and a second call with 100 waits for page 2.
        TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
        return list.getAdapter();
    }

    static String text(Adapter adapter, int position, int id) {
        // A throwaway ListView serves as the parent, and each call renders a fresh row view with
        // no recycled view.
        ListView parent = new ListView(RuntimeEnvironment.getApplication());
        return ((TextView) adapter.getView(position, null, parent).findViewById(id)).getText().toString();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void touch(Activity activity, int id) {
        // The date fields react to touch, so a single ACTION_UP at (0,0) with equal down and event
        // times is dispatched instead of a click.
        long now = SystemClock.uptimeMillis();
        activity.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    /** The photo button opens the cropper; there a gallery photo is picked, cropped and saved. */
    String takePhoto(ActivityController<? extends Activity> form) throws Exception {
        // The record is not saved yet, so the cropper is opened with product id "0".
        form.get().findViewById(R.id.ImageButton0).performClick();
        Intent intent = started(form.get(), CropImageActivity.class);
        assertEquals("photo", intent.getStringExtra("mode"));
        assertEquals("0", intent.getStringExtra("productid"));
        // The form is paused and stopped while the cropper runs and restarted afterwards, matching
        // the platform's order.
        form.pause().stop();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, intent).setup().get();
        PhotoTest.saveGalleryPhoto(cropper, jpeg());
        form.restart().resume();
        // The saved photo name is read back from the Images row for pid 0.
        return InvoicingDatabase.queryFirstValue("select imageName from Images where pid=0");
    }

    /** A tap on the taken photo opens the viewer; the form stops while it shows and comes back. */
    static void viewPhoto(ActivityController<? extends Activity> form) {
        // Once a photo exists, the same button opens the local viewer instead of the cropper.
        form.get().findViewById(R.id.ImageButton0).performClick();
        started(form.get(), ImagePlayLocalActivity.class);
        form.pause().stop().restart().resume();
    }

    /** Sends the form and waits until the "addsuccess" reply closes it. */
    static void save(final Activity form, int button) throws Exception {
        form.findViewById(button).performClick();
        // The wait ends once the server's reply has closed the form.
        TestServer.await(() -> form.isFinishing());
        assertEquals("Submit Success", ShadowToast.getTextOfLatestToast());
    }

    void assertStoredPhoto(VendorServer.Row stored, String name) throws Exception {
        assertEquals(name, stored.get("image"));
        // The full-size copy on the server and its thumbnail copy must both match the local file
        // byte for byte.
        byte[] photo = Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "pictures/" + name).toPath());
        assertArrayEquals(photo, server.file("picture/invoicing/approval/" + account.id + "/" + name));
        assertArrayEquals(photo, server.file("picture/invoicing/approval/" + account.id + "/thumbnail/" + name));
    }

    /** A tap on the row opens the viewer, which shows the server's picture. */
    void assertOpensImage(Activity list, int position, String name) throws Exception {
        shadowOf((ListView) list.findViewById(R.id.listView)).performItemClick(position);
        Intent intent = started(list, ImageShowActivity.class);
        // The viewer is handed the path under the account's approval picture folder.
        assertArrayEquals(new String[] {"picture/invoicing/approval/" + account.id + "/" + name},
                intent.getStringArrayExtra("com.nostra13.example.universalimageloader.IMAGES"));
        ImageShowActivity viewer = Robolectric.buildActivity(ImageShowActivity.class, intent).setup().get();
        final ImageView image = (ImageView) viewer.findViewById(R.id.image);
        TestServer.await(() -> image.getDrawable() instanceof BitmapDrawable);
    }

    /** The list comes to rest with the last of its count rows showing. */
    static void scroll(Activity list, int count) {
        // The cast requires the screen itself to implement OnScrollListener.
        AbsListView.OnScrollListener paging = (AbsListView.OnScrollListener) list;
        ListView view = (ListView) list.findViewById(R.id.listView);
        // Reports every row as visible, then a rest at idle, in that order, which is what the
        // screen treats as reaching the end of the list.
        paging.onScroll(view, 0, count, count);
        paging.onScrollStateChanged(view, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /** Scrolls to the end, which asks for the next page, and waits until its reply is handled. */
    static void scrollToEnd(Activity list, int count) throws Exception {
        // The latest dialog before scrolling is recorded, so the wait ends only on a newer dialog
        // that has since closed.
        final Dialog before = ShadowDialog.getLatestDialog();
        scroll(list, count);
        TestServer.await(() -> ShadowDialog.getLatestDialog() != before && !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Mobile data on, or no network at all, as the app's network check sees it. */
    public static void network(boolean on) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // When on, mobile data is connected and is the active network; when off, no network is
        // active at all. Wi-Fi is always absent.
        NetworkInfo mobile = on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED) : null;
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
        shadowOf(manager).setActiveNetworkInfo(mobile);
    }

    /** Row 1 (no image) drawn into the recycled view of row 0 (a thumbnail) shows no thumbnail. */
    static void assertRecycledRowShowsNoThumbnail(Adapter adapter) throws Exception {
        ListView parent = new ListView(RuntimeEnvironment.getApplication());
        View row = adapter.getView(0, null, parent);
        final ImageView image = (ImageView) row.findViewById(R.id.image);
        // The wait lets row 0's thumbnail load before its view is reused for row 1, which has no
        // image.
        TestServer.await(() -> image.getDrawable() != null);
        adapter.getView(1, row, parent);
        assertNull(image.getDrawable());
    }

    static void pickDate(int year, int month, int day) {
        // The month is zero-based, as in DatePickerDialog: month index 2 appears as 03 in the
        // fields.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        click(picker, DialogInterface.BUTTON_POSITIVE);
    }

    static void pickTime(int hour, int minute) {
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Confirming through the positive button hands the chosen time to the form.
        picker.updateTime(hour, minute);
        click(picker, DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void listOpensEachScreen() throws Exception {
        server.addRow(account.id, "workreport", row("title", "Plan", "workreport", "week", "addtime", "2024-01-02"));
        server.addRow(account.id, "news", row("news", "Hello", "addtime", "2024-01-02"));
        server.addRow(account.id, "approval", row("content", "Desk", "cost", "30", "flag", "1"));
        // Leave and check-in rows are added twice each, which gives the expected counts of 1, 2,
        // 2, 1 and 1.
        for (int i = 0; i < 2; i++) {
            server.addRow(account.id, "leave", row("title", "Ill", "subject", "flu", "fromdate", "2024-01-02", "todate", "2024-01-03"));
            server.addRow(account.id, "registration", row("address", "Street", "lat", "1", "lng", "2", "addtime", "2024-01-02 08:00:00"));
        }
        ListOA list = Robolectric.buildActivity(ListOA.class).setup().get();
        Class<?>[] screens = {WorkReport.class, AskForLeave.class, Registration.class, NewsList.class, ApprovalList.class};
        int[] rows = {1, 2, 2, 1, 1};
        // The list's items open the screens in this order: work report, leave, check-in, news,
        // approvals.
        for (int i = 0; i < screens.length; i++) {
            shadowOf(list.getListView()).performItemClick(i);
            Intent intent = started(list, screens[i]);
            rows(Robolectric.buildActivity((Class<Activity>) screens[i], intent).setup().get(), rows[i]);
        }
    }

    @Test
    public void newsListPagesSearchesAndAddsNewsWithPhoto() throws Exception {
        // 51 news rows, items 0 to 50.
        for (int i = 0; i <= 50; i++) {
            server.addRow(account.id, "news", row("news", "item " + i, "addtime", "2024-01-02", "image", "n" + i + ".jpg"));
        }
        NewsList news = Robolectric.buildActivity(NewsList.class).setup().get();
        Adapter adapter = rows(news, 50);
        // The first page holds 50 rows, newest first, so item 50 is at position 0.
        assertEquals("item 50", text(adapter, 0, R.id.Content));
        news.onScroll(news.listView, 0, 50, 50);
        news.onScrollStateChanged(news.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        adapter = rows(news, 51);
        // Page 2 holds the single remaining row, item 0, at position 50.
        assertEquals("item 0", text(adapter, 50, R.id.Content));

        // "item 7" matches only item 7, since no item 70 or above exists.
        type(news, R.id.SearchEditText, "item 7");
        news.findViewById(R.id.searchButton).performClick();
        assertEquals("item 7", text(rows(news, 1), 0, R.id.Content));

        news.findViewById(R.id.addButton).performClick();
        Intent intent = started(news, AddNewsList.class);
        assertEquals("add", intent.getStringExtra("mode"));
        ActivityController<AddNewsList> controller = Robolectric.buildActivity(AddNewsList.class, intent).setup();
        AddNewsList form = controller.get();
        String photo = takePhoto(controller);
        viewPhoto(controller);
        type(form, R.id.TitleEditText, "Fair \"Expo\" ");
        type(form, R.id.WorkReportEditText, "on Monday ");
        type(form, R.id.RemarkEditText, "hall 2");
        save(form, R.id.saveButton);
        // Index 51 is the row added after the 51 seeded ones.
        VendorServer.Row stored = server.rows("news").get(51);
        // Title, text and remark are joined as typed: the trailing spaces separate the parts, and
        // the quotes survive the upload.
        assertEquals("Fair \"Expo\" on Monday hall 2", stored.get("news"));
        assertStoredPhoto(stored, photo);

        news = Robolectric.buildActivity(NewsList.class).setup().get();
        // The reopened list shows the new news item first.
        assertEquals("Fair \"Expo\" on Monday hall 2", text(rows(news, 50), 0, R.id.Content));
        assertOpensImage(news, 0, photo);
    }

    @Test
    public void approvalListSearchesAndAddsApprovalWithCostAndPhoto() throws Exception {
        server.addRow(account.id, "approval", row("content", "Desk", "cost", "30", "flag", "1", "image", "d.jpg"));
        server.addRow(account.id, "approval", row("content", "Chair", "cost", "12", "flag", "1", "image", "c.jpg"));
        server.putFile("picture/invoicing/approval/" + account.id + "/d.jpg", jpeg());
        ApprovalList approvals = Robolectric.buildActivity(ApprovalList.class).setup().get();
        Adapter adapter = rows(approvals, 2);
        // Rows are shown newest first, so Chair is at position 0.
        assertEquals("Chair", text(adapter, 0, R.id.Content));
        assertEquals("12", text(adapter, 0, R.id.Cost));
        type(approvals, R.id.SearchEditText, "Desk");
        approvals.findViewById(R.id.searchButton).performClick();
        assertEquals("Desk", text(rows(approvals, 1), 0, R.id.Content));
        assertOpensImage(approvals, 0, "d.jpg");

        approvals.findViewById(R.id.addButton).performClick();
        ActivityController<AddApproval> controller =
                Robolectric.buildActivity(AddApproval.class, started(approvals, AddApproval.class)).setup();
        AddApproval form = controller.get();
        touch(form, R.id.DateTimeEditText);
        // Month index 2 appears as 03.
        pickDate(2024, 2, 5);
        assertEquals("2024-03-05", form.dateTimeEdit.getText().toString());
        type(form, R.id.CostEditText, "99.5");
        // Quotes and a backslash must reach the server unchanged, in both the content and subject
        // fields.
        type(form, R.id.SubjectEditText, "Printer \"A4\" \\ tray");
        String photo = takePhoto(controller);
        viewPhoto(controller);
        save(form, R.id.saveButton);
        // Index 2 is the row added after the two seeded ones.
        VendorServer.Row stored = server.rows("approval").get(2);
        assertEquals("Printer \"A4\" \\ tray", stored.get("content"));
        assertEquals("Printer \"A4\" \\ tray", stored.get("subject"));
        assertEquals("99.5", stored.get("cost"));
        assertEquals("2024-03-05", stored.get("submitdate"));
        assertStoredPhoto(stored, photo);
    }

    @Test
    public void askForLeaveListsAndAddsLeaveWithDatesAndTimes() throws Exception {
        // The subjects start with a space, so title and subject join as "Ill flu" and "Trip home".
        server.addRow(account.id, "leave", row("title", "Ill", "subject", " flu", "fromdate", "2024-01-02", "todate", "2024-01-03"));
        server.addRow(account.id, "leave", row("title", "Trip", "subject", " home", "fromdate", "2024-02-01", "todate", "2024-02-04"));
        AskForLeave leave = Robolectric.buildActivity(AskForLeave.class).setup().get();
        Adapter adapter = rows(leave, 2);
        assertEquals("boss", text(adapter, 0, R.id.Username));
        assertEquals("Trip home", text(adapter, 0, R.id.Content));
        // The from and to dates are shown joined by the screen's separator character.
        assertEquals("2024-02-01到2024-02-04", text(adapter, 0, R.id.DateTime));

        leave.findViewById(R.id.addButton).performClick();
        AddAskForLeave form = Robolectric.buildActivity(AddAskForLeave.class, started(leave, AddAskForLeave.class)).setup().get();
        // Touching a date field opens a date picker followed by a time picker.
        touch(form, R.id.FromDateTimeEditText);
        pickDate(2024, 2, 5);
        pickTime(9, 5);
        touch(form, R.id.ToDateTimeEditText);
        pickDate(2024, 2, 6);
        pickTime(17, 30);
        type(form, R.id.TitleEditText, "Dentist \"Dr. B\"");
        type(form, R.id.SubjectEditText, "tooth\nache \\ left");
        // sent at 15:xx local time: the add time reads 15, not 03
        TimeZone zone = TestClock.afternoon();
        String hour;
        try {
            save(form, R.id.saveButton);
            // The expected hour is taken right after saving, while still in the afternoon zone.
            hour = new SimpleDateFormat("yyyy-MM-dd HH").format(new Date());
        } finally {
            TimeZone.setDefault(zone);
        }
        VendorServer.Row stored = server.rows("leave").get(2);
        assertEquals("Dentist \"Dr. B\"", stored.get("title"));
        assertEquals("tooth\nache \\ left", stored.get("subject"));
        // The add time must begin with the same date and the afternoon hour, for example 15.
        assertTrue(stored.get("addtime"), stored.get("addtime").startsWith(hour + ":"));
        assertEquals("2024-03-05 09:05", stored.get("fromdate"));
        assertEquals("2024-03-06 17:30", stored.get("todate"));

        leave.findViewById(R.id.refreshButton).performClick();
        // After a refresh, the new record leads the list with its picked dates and times.
        assertEquals("2024-03-05 09:05到2024-03-06 17:30", text(rows(leave, 3), 0, R.id.DateTime));
    }

    @Test
    public void workReportListsSearchesAndAddsReportWithPhoto() throws Exception {
        server.addRow(account.id, "workreport", row("title", "Plan", "workreport", "week 1", "addtime", "2024-01-02", "image", "p.jpg"));
        server.addRow(account.id, "workreport", row("title", "Sum", "workreport", "month", "addtime", "2024-01-31", "image", "s.jpg"));
        server.putFile("picture/invoicing/approval/" + account.id + "/p.jpg", jpeg());
        // a row without add time and image has four fields: it is left out
        server.addRow(account.id, "workreport", row("title", "Draft", "workreport", "none"));
        WorkReport reports = Robolectric.buildActivity(WorkReport.class).setup().get();
        Adapter adapter = rows(reports, 2);
        assertEquals("Sum month", text(adapter, 0, R.id.Content));
        assertEquals("2024-01-31", text(adapter, 0, R.id.DateTime));
        type(reports, R.id.SearchEditText, "week");
        network(false);
        // With no network, the search clears the list and gets no reply.
        reports.findViewById(R.id.searchButton).performClick();
        assertEquals(0, reports.listView.getCount());
        network(true);
        reports.findViewById(R.id.searchButton).performClick();
        assertEquals("Plan week 1", text(rows(reports, 1), 0, R.id.Content));
        assertOpensImage(reports, 0, "p.jpg");

        reports.findViewById(R.id.addButton).performClick();
        ActivityController<AddWorkReport> controller =
                Robolectric.buildActivity(AddWorkReport.class, started(reports, AddWorkReport.class)).setup();
        AddWorkReport form = controller.get();
        touch(form, R.id.DateTimeEditText);
        pickDate(2024, 2, 5);
        type(form, R.id.TitleEditText, "Visit \"Acme\"");
        type(form, R.id.WorkReportEditText, "client \\ west");
        type(form, R.id.RemarkEditText, "ok\nnext");
        String photo = takePhoto(controller);
        viewPhoto(controller);
        save(form, R.id.saveButton);
        // Index 3 is the row added after the three seeded ones.
        VendorServer.Row stored = server.rows("workreport").get(3);
        assertEquals("Visit \"Acme\"", stored.get("title"));
        assertEquals("ok\nnext", stored.get("remark"));
        // The stored work report is the report text, a space, then the remark.
        assertEquals("client \\ west ok\nnext", stored.get("workreport"));
        assertEquals("2024-03-05", stored.get("addtime"));
        assertStoredPhoto(stored, photo);
    }

    /** Robolectric's Geocoder finds nothing; this one names the street the fix lies on. */
    @Implements(Geocoder.class)
    public static class StreetGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.US);
            address.setCountryName("Land");
            address.setLocality("Town");
            address.setThoroughfare("St John's Rd");
            return Collections.singletonList(address);
        }
    }

    @Test
    @Config(shadows = StreetGeocoder.class)
    public void registrationChecksInWhereTheLocationIsAndListsCheckIns() throws Exception {
        // The device claims GPS hardware and has the GPS provider switched on.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_LOCATION_GPS, true);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        // no fix yet: check in asks for the GPS
        Registration registration = Robolectric.buildActivity(Registration.class).setup().get();
        registration.findViewById(R.id.addButton).performClick();
        assertEquals("Your GPS seems to be disabled, do you want to enable it?",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.25);
        fix.setLongitude(121.5);
        // Once a last known fix exists, a check-in can be made.
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        server.addRow(account.id, "registration", row("address", "Depot", "lat", "1", "lng", "2", "addtime", "2024-01-02 08:00:00"));
        registration = Robolectric.buildActivity(Registration.class).setup().get();
        rows(registration, 1);
        save(registration, R.id.addButton);
        VendorServer.Row stored = server.rows("registration").get(1);
        // The stored address joins country, locality and street with no separators; the apostrophe
        // survives.
        assertEquals("LandTownSt John's Rd", stored.get("address"));
        assertEquals("31.25", stored.get("lat"));
        assertEquals("121.5", stored.get("lng"));

        // The number of location listeners is counted before the screen opens, so the check below
        // sees only what this screen registers.
        int listeners = shadowOf(locations).getLocationUpdateListeners().size();
        ActivityController<Registration> controller = Robolectric.buildActivity(Registration.class).setup();
        Adapter adapter = rows(controller.get(), 2);
        assertEquals("LandTownSt John's Rd", text(adapter, 0, R.id.Content));
        assertEquals("Depot", text(adapter, 1, R.id.Content));
        assertTrue(shadowOf(locations).getLocationUpdateListeners().size() > listeners);
        // the screen's location updates end with it
        controller.pause().stop().destroy();
        assertEquals(listeners, shadowOf(locations).getLocationUpdateListeners().size());
    }

    @Test
    public void reportNewsAndApprovalListsPageOnAfterEmptyPagesAndSearches() throws Exception {
        String[] tables = {"workreport", "news", "approval"};
        Class<?>[] screens = {WorkReport.class, NewsList.class, ApprovalList.class};
        // Only the thumbnail copy of t.jpg is put on the server, and it is the copy the list rows
        // load.
        server.putFile("picture/invoicing/approval/" + account.id + "/thumbnail/t.jpg", jpeg());
        for (int s = 0; s < tables.length; s++) {
            // 40 old and 60 item rows, newest first; only the newest has an image
            for (int i = 0; i < 100; i++) {
                // For example, i = 12 gives "old 12" and i = 75 gives "item 75". Only i = 99, the
                // newest row, carries an image.
                String text = (i < 40 ? "old " : "item ") + i;
                server.addRow(account.id, tables[s], row("title", text, "workreport", "r", "news", text, "content", text,
                        "cost", "1", "addtime", "2024-01-02", "flag", "1", "image", i == 99 ? "t.jpg" : ""));
            }
            Activity list = Robolectric.buildActivity((Class<Activity>) screens[s]).setup().get();
            // The first page shows items 99 to 50, with the image on row 0, which the recycled-row
            // check needs.
            assertRecycledRowShowsNoThumbnail(rows(list, 50));
            scrollToEnd(list, 50);
            rows(list, 100);
            // page 3 is empty: the list is complete
            scrollToEnd(list, 100);
            ShadowToast.reset();
            // Another rest at the end, after the empty page, yields only the "Load finish" toast.
            scroll(list, 100);
            assertEquals("Load finish", ShadowToast.getTextOfLatestToast());

            type(list, R.id.SearchEditText, "item");
            network(false);
            // The offline search empties the list.
            list.findViewById(R.id.searchButton).performClick();
            assertEquals(0, ((ListView) list.findViewById(R.id.listView)).getCount());
            network(true);
            list.findViewById(R.id.searchButton).performClick();
            // "item" matches 60 rows, so the search shows 50 and then the last 10.
            rows(list, 50);
            // the second page of the search: the last 10 item rows
            scrollToEnd(list, 50);
            rows(list, 60);
        }
    }

    @Test
    public void leaveAndCheckInListsShowOneRecordAndPageOnAfterARefresh() throws Exception {
        String[] tables = {"leave", "registration"};
        Class<?>[] screens = {AskForLeave.class, Registration.class};
        Map<String, String> record = row("title", "Ill", "subject", " flu", "fromdate", "2024-01-02", "todate", "2024-01-03",
                "address", "Street", "lat", "1", "lng", "2", "addtime", "2024-01-02 08:00:00");
        for (int s = 0; s < tables.length; s++) {
            server.addRow(account.id, tables[s], record);
            Activity list = Robolectric.buildActivity((Class<Activity>) screens[s]).setup().get();
            // A single record shows before any paging happens.
            rows(list, 1);
            for (int i = 0; i < 100; i++) {
                // 100 more records bring the table to 101.
                server.addRow(account.id, tables[s], record);
            }
            list.findViewById(R.id.refreshButton).performClick();
            rows(list, 50);
            scrollToEnd(list, 50);
            rows(list, 100);
            network(false);
            list.findViewById(R.id.refreshButton).performClick();
            assertEquals(0, ((ListView) list.findViewById(R.id.listView)).getCount());
            network(true);
            // a refresh starts the paging again from page 1
            list.findViewById(R.id.refreshButton).performClick();
            rows(list, 50);
            scrollToEnd(list, 50);
            rows(list, 100);
            // the last page holds one record
            scrollToEnd(list, 100);
            // Page 3 holds the 101st record.
            rows(list, 101);
        }
    }

    @Test
    public void listsAskForEachPageOnceAndAgainAfterAFailure() throws Exception {
        String[] tables = {"leave", "registration", "workreport", "approval", "news"};
        Class<?>[] screens = {AskForLeave.class, Registration.class, WorkReport.class, ApprovalList.class, NewsList.class};
        for (int s = 0; s < tables.length; s++) {
            // 150 rows, a0 to a149, so three full pages.
            for (int i = 0; i < 150; i++) {
                server.addRow(account.id, tables[s], row("title", "a" + i, "content", "a" + i, "news", "a" + i, "address", "a" + i,
                        "cost", "1", "flag", "1", "addtime", "2024-01-02", "subject", "", "workreport", "", "fromdate", "d", "todate", "d"));
            }
            Activity list = Robolectric.buildActivity((Class<Activity>) screens[s]).setup().get();
            rows(list, 50);
            // the list comes to rest at its end twice before page 2 arrives
            scroll(list, 50);
            scroll(list, 50);
            rows(list, 100);
            // The short sleep and idle give any duplicate page-2 request time to land. The count
            // staying at 100 shows page 2 was asked for only once.
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(100, ((ListView) list.findViewById(R.id.listView)).getCount());
            // page 3 could not be sent: the next rest at the end asks for page 3 again
            network(false);
            // With no network, page 3 is never sent, and the next rest at the end must ask for it
            // again.
            scroll(list, 100);
            network(true);
            scrollToEnd(list, 100);
            // Rows run newest first, so position 100 holds a49; Content is trimmed in case the
            // screen pads it.
            assertEquals("a49", text(rows(list, 150), 100, R.id.Content).trim());
        }
        // the check-in list opened with flag 2 shows the flag-2 check-ins
        server.addRow(account.id, "registration", row("address", "b", "lat", "1", "lng", "2", "addtime", "2024-01-02", "flag", "2"));
        // Of 151 check-ins, only this one has flag 2, so the list opened with that flag shows a
        // single row.
        Activity list = Robolectric.buildActivity(Registration.class, new Intent().putExtra("flag", "2")).setup().get();
        assertEquals("b", text(rows(list, 1), 0, R.id.Content));
    }

    @Test
    public void unpaidAccountGetsThePurchasePrompt() throws Exception {
        // The server reports this account as unpaid.
        server.setPaid(account.id, false);
        AddApproval form = Robolectric.buildActivity(AddApproval.class, new Intent().putExtra("mode", "add")).setup().get();
        type(form, R.id.CostEditText, "5");
        type(form, R.id.SubjectEditText, "Pens");
        form.findViewById(R.id.saveButton).performClick();
        // A progress dialog shows first, so the wait skips it and waits for the prompt.
        TestServer.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Please purchase the full version on the web site", shadowOf(prompt).getMessage());
        click(prompt, DialogInterface.BUTTON_POSITIVE);
        // The positive button opens the purchase page in a browser view intent.
        Intent buy = shadowOf(form).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, buy.getAction());
        assertEquals("http://www.store.example/invoicing/buy.aspx", buy.getDataString());
        // No approval reached the server.
        assertTrue(server.rows("approval").isEmpty());
    }

    @Test
    public void addFormsRefuseWhatTheirRulesForbid() throws Exception {
        AddAskForLeave leave = Robolectric.buildActivity(AddAskForLeave.class).setup().get();
        // The from time is later than the to time, so the form refuses to save.
        type(leave, R.id.FromDateTimeEditText, "2024-03-06 09:00");
        type(leave, R.id.ToDateTimeEditText, "2024-03-05 09:00");
        type(leave, R.id.TitleEditText, "Back to front");
        type(leave, R.id.SubjectEditText, "x");
        leave.findViewById(R.id.saveButton).performClick();
        assertEquals("Start date can not be later than the end date", ShadowToast.getTextOfLatestToast());

        // With user role "2", adding news is refused.
        app.getSharedPreferences("user_info", 0).edit().putString("userrole", "2").commit();
        AddNewsList news = Robolectric.buildActivity(AddNewsList.class, new Intent().putExtra("mode", "add")).setup().get();
        type(news, R.id.TitleEditText, "Rumour");
        type(news, R.id.WorkReportEditText, "text");
        news.findViewById(R.id.saveButton).performClick();
        AlertDialog refusal = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Employees are not allowed to add news", shadowOf(refusal).getMessage());
        click(refusal, DialogInterface.BUTTON_POSITIVE);
        // Confirming the refusal closes the form.
        assertTrue(news.isFinishing());
    }
}
