package com.welverex.OA;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import com.welverex.invoice.R;

import java.util.HashMap;
import java.util.List;

public final class WorkReportListAdapter extends SimpleAdapter
{

	public WorkReportListAdapter(WorkReport workReport, Context context, List list, String[] from, int[] to)
	{
		super(context, list, R.layout.workreport_item, from, to);
		this.workReport = workReport;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		View view = super.getView(position, convertView, parent);
		// This assumes items holds HashMaps indexed like the adapter's list.
		HashMap hashmap = (HashMap)workReport.items.get(position);
		// Rows with no "image" key skip the thumbnail load and clear the view (an empty url also
		// cancels its pending load), so a recycled view does not keep another row's thumbnail.
		if (hashmap.get("image") == null)
		{
			Log.i("imageurl", "image url is null");
			com.image.loader.ImageLoader.displayImage((ImageView)view.findViewById(R.id.image), null);
		} else
		{
			String urlString = (new StringBuilder()).append(workReport.server).append("picture/invoicing/approval/").append(workReport.userId).append("/thumbnail/").append(hashmap.get("image")).toString();
			Log.i("imageurl urlString", urlString);
			com.image.loader.ImageLoader.displayImage((ImageView)view.findViewById(R.id.image), urlString);
		}
		return view;
	}

	final WorkReport workReport;
}
