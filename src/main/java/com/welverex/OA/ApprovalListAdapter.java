/*
 * Binds approval rows: SimpleAdapter fills the text fields from the row maps, and then each bind
 * loads the row's thumbnail and restores its checkbox from the owning ApprovalList. The row map is
 * read from owner.dataList by position, so owner.dataList has to hold the same rows in the same
 * order as the data passed to the constructor.
 */
package com.welverex.OA;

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

public final class ApprovalListAdapter extends SimpleAdapter {
     
    public ApprovalListAdapter(ApprovalList owner, Context context,
			List<? extends Map<String, ?>> data, String[] from, int[] to) {
		super(context, data, R.layout.approval_item, from, to);
        this.owner = owner;
	}
    public final ApprovalList owner;

    @Override
    public final View getView(int position, View convertView,
			ViewGroup parent) {	   
		View view = super.getView(position, convertView, parent);
		HashMap<String, String> item = (HashMap<String, String>) owner.dataList.get(position);

		// A row with no "image" key clears the ImageView (an empty url also cancels its pending
		// load), so a reused view does not keep another row's thumbnail.
		if (item.get("image") != null) {
			// For userId 7 and image "a.png" the url ends in "approval/7/thumbnail/a.png" and is
			// appended to owner.server as is, so server needs its trailing slash.
			String urlString = owner.server + "picture/invoicing/approval/"
					+ owner.userId + "/" + "thumbnail/" + item.get("image");
			Log.i("imageurl urlString", urlString);
			final ImageView image = (ImageView) view.findViewById(R.id.image);		
		ImageLoader.displayImage(image, urlString);}
		else{
			Log.i("imageurl", "image url is null");
			ImageLoader.displayImage((ImageView) view.findViewById(R.id.image), null);
		}
		final CheckBox cb = (CheckBox) view
				.findViewById(R.id.checkboxItem);

		// A new listener carries the current position because recycled row views are rebound to
		// different positions.
		cb.setOnClickListener(new ApprovalListCheckListener(this,position));

		Boolean checkStatus = (Boolean) owner.checkedStates.get(position);
		// Rows never toggled have no stored state and show as unchecked.
		if (checkStatus == null) {
			checkStatus = false;
		}

		cb.setChecked(checkStatus.booleanValue());
		return view;
	
    }
}
