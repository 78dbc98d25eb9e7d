/*
 * Supplies rows for AskForLeave's list from owner.items, where each item is a comma-separated text
 * record shown in the workreport_item layout. getView inflates a row once and caches its three
 * TextViews in an AskForLeaveViewHolder tag, so a recycled row only gets new text. getItem and
 * getItemId both return the position itself, not the record.
 */
package com.welverex.OA;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welverex.invoice.R;

final class AskForLeaveAdapter extends BaseAdapter {
     
    AskForLeaveAdapter(AskForLeave owner) {
        this.owner = owner;
    }
    final AskForLeave owner;
    
	@Override
	public final int getCount() {
		return owner.items.size();
	}

	@Override
	public final Object getItem(int position) {

		return position;
	}

	@Override
	public final long getItemId(int position) {

		return position;
	}
      
    @Override
	public final View getView(int position, View convertView,
			ViewGroup parent) {
		AskForLeaveViewHolder holder;
		if (convertView == null) {
			convertView = owner.getLayoutInflater().inflate(R.layout.workreport_item,parent, false);
			holder = new AskForLeaveViewHolder(this);
			
			holder.username = (TextView) convertView
					.findViewById(R.id.Username);
			holder.dateTime = (TextView) convertView
					.findViewById(R.id.DateTime);
			holder.content = (TextView) convertView
					.findViewById(R.id.Content);
			convertView.setTag(holder);
			
		} else {
			holder = (AskForLeaveViewHolder) convertView.getTag();
		}
		Log.i("listData.get", "listData.get" + position + " size=" + owner.items.size());
		// each item is a comma-separated record
		if (position < owner.items.size()) {
			holder.username.setText(((String) owner.items.get(position)).split("\\,")[1]);
			holder.dateTime.setText(((String) owner.items.get(position)).split("\\,")[4]
					+ "到"
					+((String) owner.items
							.get(position)).split("\\,")[5]);
			holder.content
			.setText(((String) owner.items
					.get(position)).split("\\,")[2]
					+ ((String) owner.items
							.get(position)).split("\\,")[3]);
		}
		return convertView;
	}
	
}
