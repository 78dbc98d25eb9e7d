/*
 * Binds news rows: SimpleAdapter fills the text from the row maps using newslist_item, and then
 * each bind loads or clears the row's thumbnail. The row map comes from owner.items by position,
 * so that list has to match the data given to the constructor in content and order.
 */
package com.welverex.OA;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import com.image.loader.ImageLoader;
import com.welverex.invoice.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class NewsListAdapter extends SimpleAdapter {
     
    public NewsListAdapter(NewsList owner, Context context,
			List<? extends Map<String, ?>> data, String[] from, int[] to) {
		super(context, data, R.layout.newslist_item, from, to);
        this.owner = owner;
	}
    public final NewsList owner;

    @Override
    public final View getView(int position, View convertView,
			ViewGroup parent) {	   
		View view = super.getView(position, convertView, parent);
		HashMap<String, String> item = (HashMap<String, String>) owner.items.get(position);

		// A row with no "image" key clears the view (an empty url also cancels its pending load),
		// so a recycled view does not keep another row's thumbnail.
		if (item.get("image") != null) {
			// For userId 7 and image "a.png" the url is serverUrl followed by
			// "picture/invoicing/approval/7/thumbnail/a.png", joined as is, so serverUrl needs its
			// trailing slash.
			String urlString = owner.serverUrl + "picture/invoicing/approval/"
					+ owner.userId + "/" + "thumbnail/" + item.get("image");
			Log.i("imageurl urlString", urlString);
			final ImageView image = (ImageView) view.findViewById(R.id.image);
		ImageLoader.displayImage(image, urlString);
		}
		else{
			Log.i("imageurl", "image url is null");
			ImageLoader.displayImage((ImageView) view.findViewById(R.id.image), null);
		}
		
		return view;
	
    }
}
