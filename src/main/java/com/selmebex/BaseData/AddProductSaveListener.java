/*
 * Click handler that passes a view click to AddProduct.save on the activity given to its
 * constructor.
 */
package com.selmebex.BaseData;

import android.view.View;

final class AddProductSaveListener implements View.OnClickListener {
    final AddProduct owner;

    AddProductSaveListener(AddProduct activity) {
        this.owner = activity;
    }

    @Override
    public void onClick(View v) {
        owner.save();
    }
}
