package com.welverex.user;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.welverex.TestServer;
import com.welverex.invoice.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdateAppTest {
    private UpdateApp activity;

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        activity = Robolectric.buildActivity(UpdateApp.class).setup().get();
    }

    @Test
    public void updateButtonChecksVersionAndPurchase() throws Exception {
        TestServer.signIn(activity, "ann", true);
        TestServer.get().setVersion("2.5", "Faster printing");
        activity.findViewById(R.id.updateButton).performClick();
        // the purchase check is queued after the version check, so its reply comes last
        TestServer.await(() -> "100".equals(activity.getSharedPreferences("user_info", Context.MODE_PRIVATE)
                .getString("isbuypro", "")));
        // Once the later purchase reply is handled, the version dialog from the earlier reply is
        // already showing with the server's notes.
        assertEquals("Faster printing", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void installButtonNeedsTheDownloadedApk() throws Exception {
        activity.findViewById(R.id.installButton).performClick();
        // With no APK present, the button shows this dialog and starts no activity.
        assertEquals("请先点击更新下载文件", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertNull(shadowOf(activity).getNextStartedActivity());

        File apk = new File(Environment.getExternalStorageDirectory(), "InvoiceStandAlone.apk");
        // An empty file with that name is enough for the button to go on.
        assertTrue(apk.createNewFile());
        activity.findViewById(R.id.installButton).performClick();
        Intent install = shadowOf(activity).getNextStartedActivity();
        // The install intent views the file URI with the APK MIME type.
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(Uri.fromFile(apk), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }
}
