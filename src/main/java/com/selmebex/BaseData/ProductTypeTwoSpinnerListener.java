/*
 * Spinner selection handler for ProductTypeTwo that looks up the item at the selected position and
 * discards it. Selecting an item therefore changes no state, and clearing the selection does
 * nothing either.
 */
package com.selmebex.BaseData;

import android.view.View;
import android.widget.AdapterView;

final class ProductTypeTwoSpinnerListener implements AdapterView.OnItemSelectedListener {
    final ProductTypeTwo owner;

    ProductTypeTwoSpinnerListener(ProductTypeTwo activity) {
        this.owner = activity;
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        parent.getItemAtPosition(position);
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
        // Do nothing.
    }
}
