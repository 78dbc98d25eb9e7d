/*
 * Dialog button listener for a purchase prompt that opens the product's buy page in whatever app
 * handles web links.
 */
package com.welverex.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Buy in a purchase prompt: opens the buy page in the browser.
 */
public final class BuyDialogClickListener implements DialogInterface.OnClickListener {

    private final Activity activity;

    public BuyDialogClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // ACTION_VIEW with an http URI is resolved by the system to a browser.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.store.example/invoicing/buy.aspx"));
        activity.startActivity(intent);
    }
}
