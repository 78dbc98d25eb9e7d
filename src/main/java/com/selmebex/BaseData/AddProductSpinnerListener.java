/*
 * Spinner selection handler for AddProduct. Each selected item triggers the owner's bindTypeTwo.
 * The selected item is read and then discarded, and clearing the selection has no effect.
 */
package com.selmebex.BaseData;

import android.view.View;
import android.widget.AdapterView;

final class AddProductSpinnerListener implements AdapterView.OnItemSelectedListener {
    final AddProduct owner;

    AddProductSpinnerListener(AddProduct activity) {
        this.owner = activity;
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        // The value returned here is not kept, so only the bindTypeTwo call below has an effect.
        parent.getSelectedItem();

        owner.bindTypeTwo();
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
        // Do nothing.
    }
}
