package com.inventory.Purchase;

import android.app.Activity;
import android.view.View;

/**
 * A return button that finishes its screen (AddOrder, Account).
 */
final class ReturnClickListener implements View.OnClickListener {

    final Activity activity;

    ReturnClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
