/*
 * Click handler that passes a view click to AddProduct.delete on the activity given to its
 * constructor.
 */
package com.selmebex.BaseData;

import android.view.View;

final class AddProductDeleteListener implements View.OnClickListener {
    final AddProduct owner;

    AddProductDeleteListener(AddProduct activity) {
        this.owner = activity;
    }

    @Override
    public void onClick(View v) {
        owner.delete();
    }
}
