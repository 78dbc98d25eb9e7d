package com.welverex;

import android.content.Context;
import android.os.Looper;

import java.net.BindException;
import java.util.concurrent.Callable;

import vendorserver.VendorServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The vendor server stand-in for tests: one per test JVM on port 80 (the app's URLs carry no port;
 * stubs/hosts points the vendor's host names here), kept for the JVM's life. Other test JVMs on this
 * machine may hold the port, so binding is retried for up to 10 minutes.
 */
public final class TestServer {
    private static final String RUNNING = "vendorserver.running";
    private static VendorServer server;

    public static synchronized VendorServer get() throws Exception {
        // System properties are shared by the whole JVM. A static field is not, because each
        // Robolectric sandbox loads its own copy of this class.
        Object running = System.getProperties().get(RUNNING);
        // Identity check: only the instance from this class loader can be returned as it is.
        if (server != null && running == server) {
            return server;
        }
        if (running != null) {
            // the copy of another Robolectric sandbox (its own class loader) of this JVM holds the port
            running.getClass().getMethod("stop").invoke(running);
        }
        // Kept across calls, so a server stopped by another sandbox is restarted rather than
        // replaced.
        if (server == null) {
            server = new VendorServer();
        }
        long deadline = System.currentTimeMillis() + 10 * 60 * 1000;
        while (true) {
            try {
                server.start(80);
                break;
            } catch (BindException busy) {
                if (System.currentTimeMillis() > deadline) {
                    // Past the deadline, the last BindException is rethrown.
                    throw busy;
                }
                Thread.sleep(200);
            }
        }
        // Published so the next sandbox can find this server and stop it.
        System.getProperties().put(RUNNING, server);
        return server;
    }

    /** The server with nothing stored. */
    public static VendorServer reset() throws Exception {
        get().reset();
        return server;
    }

    /** An account on the server, signed in on the app as its login screen does it. */
    public static VendorServer.Account signIn(Context context, String username, boolean paid) throws Exception {
        VendorServer.Account account = get().addAccount(username, "secret");
        get().setPaid(account.id, paid);
        // commit writes synchronously, so the screen opened next already sees the signed-in user.
        context.getSharedPreferences("user_info", Context.MODE_PRIVATE).edit()
                .putString("userid", String.valueOf(account.id))
                .putString("username", username)
                .putString("userrole", account.role)
                .commit();
        return account;
    }

    /** Runs the main looper until the condition holds (a reply has been handled), 10 s at most. */
    public static void await(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("no reply from the server stand-in");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One more pass runs whatever the handled reply posted.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
