/*
 * Dialog button handler for AddProduct that calls deleteRecord only when the positive button is
 * pressed; any other button does nothing.
 */
package com.selmebex.BaseData;

import android.content.DialogInterface;

final class AddProductConfirmListener implements DialogInterface.OnClickListener {
    final AddProduct owner;

    AddProductConfirmListener(AddProduct activity) {
        this.owner = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            owner.deleteRecord();
        }
    }
}
