/*
 * Binds product rows for the product list. The SimpleAdapter base fills the productlist_item
 * layout through the from/to mapping, and getView then loads each row's picture. The picture is
 * read from the map at the same position in the list screen's productData, so that list must stay
 * in the same order as the adapter's data.
 */
package com.selmebex.BaseData;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import com.welverex.invoice.R;

import java.util.HashMap;
import java.util.List;

public final class ProductListAdapter extends SimpleAdapter {

	public ProductListAdapter(ProductList productlist, Context context,
			List data, String from[], int to[]) {
		super(context, data, R.layout.productlist_item, from, to);
		productList = productlist;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		HashMap item = (HashMap) productList.productData
				.get(position);
		if (item.get("image") != null) {
			// The image value is a file name in the pictures folder at the external storage root.
			// A file that cannot be decoded gives a null bitmap, which leaves the image empty.
			String url = Environment.getExternalStorageDirectory()
					+ "/pictures/" + item.get("image");
			Bitmap bitmap = BitmapFactory.decodeFile(url);
			ImageView v = (ImageView) view.findViewById(R.id.image);
			v.setImageBitmap(bitmap);
		} else {
			// A row without an image shows none, also when the view is a recycled one.
			Log.i("imageurl", "image url is null");
			((ImageView) view.findViewById(R.id.image)).setImageBitmap(null);
		}
		return view;
	}

	final ProductList productList;
}
