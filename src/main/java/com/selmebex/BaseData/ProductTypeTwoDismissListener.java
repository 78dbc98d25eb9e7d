/*
 * Dialog button handler for ProductTypeTwo with an empty onClick, so its button does nothing
 * beyond the dialog's own default handling.
 */
package com.selmebex.BaseData;

import android.content.DialogInterface;

final class ProductTypeTwoDismissListener implements DialogInterface.OnClickListener {
    final ProductTypeTwo owner;

    ProductTypeTwoDismissListener(ProductTypeTwo activity) {
        this.owner = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
