package com.inventory.Purchase;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.GridView;
import android.widget.TextView;

import com.welverex.TestServer;
import com.welverex.invoice.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.Map;

/**
 * The start (README): the vendor server stand-in, then the app from its launcher as a phone with a
 * memory card runs it, under Robolectric; prints what the home screen shows. Not part of the suite.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        // The server is started before the app is built, so the app has a server to reach from its
        // first request.
        TestServer.get();
        // Storage is marked mounted before launch, so the activity's setup already sees a memory
        // card.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The package manager's launch intent is the one the system would send; its component
        // gives the first name printed.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        MainTabbar tabs = Robolectric.buildActivity(MainTabbar.class, launch).setup().get();
        // Robolectric's TabHost keeps the tab's intent without starting it: start the tab shown first
        Intent tab = shadowOf(shadowOf(tabs.getTabHost()).getCurrentTabSpec()).getContentAsIntent();
        IndexPage home = Robolectric.buildActivity(IndexPage.class, tab).setup().get();

        StringBuilder screen = new StringBuilder("\n" + launch.getComponent().getShortClassName()
                + " > " + tab.getComponent().getShortClassName() + "\n");
        screen.append("[" + ((TextView) home.findViewById(R.id.configButton)).getText() + "] ")
                .append(((TextView) home.findViewById(R.id.weicomeTextView)).getText());
        for (int id : new int[] {R.id.userButton, R.id.loginButton, R.id.registerButton, R.id.logoutButton}) {
            screen.append(" [" + ((TextView) home.findViewById(id)).getText() + "]");
        }
        GridView grid = (GridView) home.findViewById(R.id.MainActivityGrid);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // The grid prints three cells per line, each padded to 20 characters. For example, 7
            // items print as lines of 3, 3 and 1.
            screen.append(i % 3 == 0 ? "\n" : "").append(String.format("%-20s",
                    ((Map<?, ?>) grid.getAdapter().getItem(i)).get("ItemText")));
        }
        // The tab captions are read from the string resources, not from the tab widgets.
        screen.append("\n(" + tabs.getString(R.string.home) + ") (" + tabs.getString(R.string.send) + ")\n");
        System.out.println(screen);
    }
}
