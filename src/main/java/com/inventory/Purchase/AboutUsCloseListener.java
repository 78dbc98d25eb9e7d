/*
 * Click handler that closes the AboutUs screen by calling finish on the activity it was given.
 */
package com.inventory.Purchase;

import android.view.View;

final class AboutUsCloseListener implements View.OnClickListener {

    final AboutUs aboutUs;

    AboutUsCloseListener(AboutUs activity) {
        this.aboutUs=activity;        
    }

    @Override
    public final void onClick(View v) {
        aboutUs.finish();
    }
}
