package com.welverex.user;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.welverex.TestServer;
import com.welverex.invoice.R;
import com.welverex.util.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import vendorserver.VendorServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private VendorServer server;
    private LoginActivity activity;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        server = TestServer.reset();
        AppUtils.packageName = "com.welverex.invoice";
        // The phone-state permission is granted before the activity is built, so it is already
        // held when the screen starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        prefs = activity.getSharedPreferences("user_info", Context.MODE_PRIVATE);
    }

    private String submit(String username, String password, int buttonId) throws Exception {
        ((EditText) activity.findViewById(R.id.usernameEditText)).setText(username);
        ((EditText) activity.findViewById(R.id.passwordEditText)).setText(password);
        // Toasts from earlier submits in the same test stay counted, so waiting is measured from
        // this count: the first submit waits for one toast and the second for two.
        final int shown = ShadowToast.shownToastCount();
        activity.findViewById(buttonId).performClick();
        TestServer.await(() -> ShadowToast.shownToastCount() > shown);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void logInSignsTheAccountInAndAWrongPasswordFails() throws Exception {
        VendorServer.Account account = server.addAccount("ann", "right");

        assertEquals(activity.getString(R.string.RegisterFail), submit("ann", "wrong", R.id.loginButton));
        // A failed log-in leaves userid at "0", the same value the default gives.
        assertEquals("0", prefs.getString("userid", "0"));

        assertEquals(activity.getString(R.string.Success), submit("ann", "right", R.id.loginButton));
        assertEquals(String.valueOf(account.id), prefs.getString("userid", "0"));
        assertEquals("1", prefs.getString("userrole", ""));
        assertEquals("ann", prefs.getString("username", ""));
    }

    @Test
    public void registerCreatesTheAccountOnceOnly() throws Exception {
        assertEquals(activity.getString(R.string.Success), submit("bob", "pw", R.id.registerButton));
        VendorServer.Account bob = server.account("bob");
        assertNotNull(bob);
        // The server holds the MD5 of the password, not the password itself.
        assertEquals(AppUtils.md5("pw"), bob.password);
        assertEquals(String.valueOf(bob.id), prefs.getString("userid", "0"));

        // Registering the same name again is refused with the UsernameExists message.
        assertEquals(activity.getString(R.string.UsernameExists), submit("bob", "other", R.id.registerButton));
    }

    @Test
    public void refusalsShowTheirDialogsNotTheFailMessage() {
        for (String reply : new String[] {"nopass", "device_not_register"}) {
            // Each round sets a new ProgressDialog on the activity before the reply is handled.
            activity.progressDialog = new ProgressDialog(activity);
            new LoginResponseHandler(activity).onText(reply);
            assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
            ShadowAlertDialog.getLatestAlertDialog().dismiss();
        }
        // No toast appears at all, so neither reply ends in the failure message.
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
