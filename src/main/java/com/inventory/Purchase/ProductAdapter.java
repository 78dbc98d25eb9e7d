/*
 * Adapts product maps to rows of the product_buy_item layout. The base SimpleAdapter binds the
 * from/to columns first. getView then loads a thumbnail when the row map has an "image" entry and
 * ties the row checkbox to product.checkedStates through a ProductCheckListener.
 */
package com.inventory.Purchase;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import com.image.loader.ImageLoader;
import com.welverex.invoice.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ProductAdapter extends SimpleAdapter {
    final BuyProduct product;

    public ProductAdapter(final BuyProduct product, final Context context, final List<? extends Map<String, ?>> data, final String[] from, final int[] to) {
        super(context, data, R.layout.product_buy_item, from, to);
        this.product = product;
    }

    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
        final View v = super.getView(position, convertView, parent);
        // This reads product.products rather than the list passed to the constructor, so the two
        // must hold the same rows in the same order.
        final HashMap<String, Object> map = (HashMap<String, Object>) this.product.products.get(position);
        if (map.get("image") != null) {
            // Thumbnails come from the "thumbnail" subfolder of the user's picture folder, named
            // by the map's "image" value.
            final String urlString = this.product.serverUrl + "picture/invoicing/" + this.product.userIdValue
                    + "/thumbnail/" + map.get("image");
            Log.i("imageurl urlString", urlString);
            final ImageView imgView = (ImageView) v.findViewById(R.id.image);
            ImageLoader.loadImage(imgView, urlString);
        } else {
            Log.i("imageurl", "image url is null");
        }

        final CheckBox textView = (CheckBox) v.findViewById(R.id.checkboxItem);
        // A new listener is set on every call, so the position it carries matches the row now
        // shown, even in a recycled view.
        textView.setOnClickListener(new ProductCheckListener(this, position));
        final Boolean checked = (Boolean) this.product.checkedStates.get(position);
        // A null state shows as unchecked, so a recycled row does not keep the previous row's
        // tick.
        textView.setChecked(checked == null ? false : checked.booleanValue());
        return v;
    }
}
