/*
 * Feeds the purchase list from customerBuy.products, where each entry is one comma-separated
 * string, and reuses rows through a ViewHolder kept as the view tag. Each row shows fields 1 and 3
 * as name and price and loads a .jpg picture when an eighth field exists. Its checkbox is tied to
 * customerBuy.checkedStates through a BuyListCheckListener that writes back via setItemChecked.
 */
package com.inventory.Purchase;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.image.loader.ImageLoader;
import com.welverex.invoice.R;

final class BuyListAdapter extends BaseAdapter {
    final BuyProduct customerBuy;

    BuyListAdapter(final BuyProduct customerBuy) {
        this.customerBuy = customerBuy;
    }

    @Override
    public final int getCount() {
        return this.customerBuy.products.size();
    }

    @Override
    public final Object getItem(final int position) {
        // Returns the position, not the row string; code that needs the data reads
        // customerBuy.products directly.
        return position;
    }

    @Override
    public final long getItemId(final int position) {
        return position;
    }

    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
        Log.i("getview", "getview");
        ViewHolder holder;
        View view;
        if (convertView == null) {
            view = this.customerBuy.getLayoutInflater().inflate(R.layout.buylist_item, parent, false);
            holder = new ViewHolder(this);
            holder.nameView = (TextView) view.findViewById(R.id.productName);
            holder.priceView = (TextView) view.findViewById(R.id.Price);
            holder.imageView = (ImageView) view.findViewById(R.id.image);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        Log.i("listData.get", (String) this.customerBuy.products.get(position));
        // Each entry needs at least four fields: "7,Tea,x,2.50" gives name "Tea" and price "2.50",
        // while an entry with fewer fields makes split[3] throw ArrayIndexOutOfBoundsException.
        final String[] split = ((String) this.customerBuy.products.get(position)).split("\\,");
        if (position < this.customerBuy.products.size()) {
            holder.nameView.setText(split[1]);
        }
        holder.priceView.setText(split[3]);
        if (split.length > 7) {
            // The picture path is the server URL, then "picture/invoicing/", the user id, and
            // field 7 as the file name under that user's folder.
            final String imgUrl = this.customerBuy.serverUrl + "picture/invoicing/"
                    + this.customerBuy.userIdValue + "/" + split[7];
            Log.i("imgUrl", imgUrl);
            if (imgUrl.indexOf(".jpg") > 0) {
                ImageLoader.loadImage(holder.imageView, imgUrl);
            }
        }
        // The checkbox is looked up and given a new listener on every call, so a recycled row's
        // listener carries the current position.
        holder.checkBox = (CheckBox) view.findViewById(R.id.checkboxItem);
        holder.checkBox.setOnClickListener(new BuyListCheckListener(this, position));
        final Boolean checked = (Boolean) this.customerBuy.checkedStates.get(position);
        // No stored state means unchecked; setting it explicitly stops a recycled row from showing
        // the old row's tick.
        if (checked == null) {
            holder.checkBox.setChecked(false);
        } else {
            holder.checkBox.setChecked(checked.booleanValue());
        }
        return view;
    }
}
