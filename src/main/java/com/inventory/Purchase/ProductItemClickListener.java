/*
 * Opens ProductImageDetail for a tapped product row. The row map's "userid" and "Id" values go in
 * as the "userid" and "productid" extras, and the screen is started for a result with request code
 * 0.
 */
package com.inventory.Purchase;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

final class ProductItemClickListener implements AdapterView.OnItemClickListener {
    final BuyProduct product;

    ProductItemClickListener(final BuyProduct product) {
        this.product = product;
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // The list item must be a HashMap whose "Id" and "userid" values are Strings, or the casts
        // throw ClassCastException.
        final HashMap<String, Object> item = (HashMap<String, Object>) this.product.listView.getItemAtPosition(position);
        final String tmpploader = (String) item.get("Id");
        final Intent i1 = new Intent();
        final Bundle bl = new Bundle();
        i1.setClass(this.product, ProductImageDetail.class);
        bl.putString("userid", (String) item.get("userid"));
        bl.putString("productid", tmpploader);
        i1.putExtras(bl);
        this.product.startActivityForResult(i1, 0);
    }
}
