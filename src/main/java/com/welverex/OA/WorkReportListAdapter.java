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

	public WorkReportListAdapter(WorkReport workReport, Context context, List list, String as[], int ai[])
	{
		super(context, list, R.layout.workreport_item, as, ai);
		this.workReport = workReport;
	}

	@Override
	public final View getView(int i, View view, ViewGroup viewgroup)
	{
		View view1 = super.getView(i, view, viewgroup);
		// This assumes items holds HashMaps indexed like the adapter's list.
		HashMap hashmap = (HashMap)workReport.items.get(i);
		// Rows with no "image" key skip the thumbnail load and clear the view (an empty url also
		// cancels its pending load), so a recycled view does not keep another row's thumbnail.
		if (hashmap.get("image") == null)
		{
			Log.i("imageurl", "image url is null");
			com.image.loader.ImageLoader.displayImage((ImageView)view1.findViewById(R.id.image), null);
		} else
		{
			String s = (new StringBuilder()).append(workReport.server).append("picture/invoicing/approval/").append(workReport.userId).append("/thumbnail/").append(hashmap.get("image")).toString();
			Log.i("imageurl urlString", s);
			com.image.loader.ImageLoader.displayImage((ImageView)view1.findViewById(R.id.image), s);
		}
		return view1;
	}

	final WorkReport workReport;
}
