package com.welverex.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.welverex.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import vendorserver.VendorServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {
    private VendorServer server;
    private Activity activity;
    private VendorServer.Account account;

    @Before
    public void setUp() throws Exception {
        server = TestServer.reset();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        account = TestServer.signIn(activity, "ann", false);
        // each check's request runs to its end before execute() returns; its reply waits on the looper
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @Test
    public void checkUpdateOffersOnlyANewerVersion() {
        server.setVersion("1.0", "Same as installed");
        UpdateManager.checkUpdate(activity);
        shadowOf(Looper.getMainLooper()).idle();
        // Version 1.0 is not offered, so no dialog appears; 2.5 is offered, with the server's
        // notes as the dialog message.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        server.setVersion("2.5", "Faster printing");
        UpdateManager.checkUpdate(activity);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Update?", shadowOf(dialog).getTitle());
        assertEquals("Faster printing", shadowOf(dialog).getMessage());
    }

    @Test
    public void checkPurchaseStoresThePurchaseState() {
        SharedPreferences prefs = activity.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        // The stored "100" is set beforehand so that the unpaid reply can be seen overwriting it
        // with "0"; marking the account paid then brings "100" back.
        prefs.edit().putString("isbuypro", "100").commit();
        UpdateManager.checkPurchase(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0", prefs.getString("isbuypro", ""));

        server.setPaid(account.id, true);
        UpdateManager.checkPurchase(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("100", prefs.getString("isbuypro", ""));
    }
}
