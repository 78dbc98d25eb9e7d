/*
 * Adapts Registration.items, a list of comma-separated strings, into rows of the workreport_item
 * layout. getCount follows the current list size, while getItem and getItemId return only the
 * position, so callers must read the record from registration.items themselves. getView either
 * reuses a recycled row through its RegistrationItemViewHolder tag or inflates a new one and
 * stores a holder. It then fills the username, content and dateTime views from fields of the
 * record.
 */
package com.welverex.OA;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welverex.invoice.R;

final class RegistrationListAdapter extends BaseAdapter
{
	final Registration registration;

	RegistrationListAdapter(Registration registration)
	{
		this.registration = registration;
	}

	@Override
	public final int getCount()
	{
		return registration.items.size();
	}

	@Override
	public final Object getItem(int position)
	{
		return Integer.valueOf(position);
	}

	@Override
	public final long getItemId(int position)
	{
		return position;
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent)
	{
		RegistrationItemViewHolder registrationitemviewholder;
		if (view == null)
		{
			view = registration.getLayoutInflater().inflate(R.layout.workreport_item, parent, false);
			registrationitemviewholder = new RegistrationItemViewHolder(this);
			registrationitemviewholder.username = (TextView)view.findViewById(R.id.Username);
			registrationitemviewholder.dateTime = (TextView)view.findViewById(R.id.DateTime);
			registrationitemviewholder.content = (TextView)view.findViewById(R.id.Content);
			view.setTag(registrationitemviewholder);
		} else
		{
			registrationitemviewholder = (RegistrationItemViewHolder)view.getTag();
		}
		Log.i("listData.get", (new StringBuilder()).append("listData.get").append(position).append(" size=").append(registration.items.size()).toString());
		// Positions past the current size leave the row's text unchanged.
		if (position < registration.items.size())
		{
			// each item is a comma-separated record
            registrationitemviewholder.username.setText(((String) registration.items.get(position)).split("\\,")[1]);
            // Fields 1, 4 and 5 are used: "a,b,c,d,e,f" sets username b, content e and dateTime f.
            // split drops trailing empty fields, so "a,b,c,d,e," has only five fields and index 5
            // throws.
            registrationitemviewholder.content.setText(((String)registration.items.get(position)).split("\\,")[4]);
            registrationitemviewholder.dateTime.setText(((String)registration.items.get(position)).split("\\,")[5]);
		}
		return view;
	}
}
