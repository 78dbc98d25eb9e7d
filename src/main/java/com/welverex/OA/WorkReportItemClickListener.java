package com.welverex.OA;

import android.view.View;
import android.widget.AdapterView;

/**
 * Row tap opens the detail for that position.
 */
final class WorkReportItemClickListener
	implements android.widget.AdapterView.OnItemClickListener
{
	final WorkReport workReport;

	WorkReportItemClickListener(WorkReport workReport)
	{
		this.workReport = workReport;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id)
	{
		// The returned item is discarded, so only the position reaches showImage.
		workReport.listView.getItemAtPosition(position);
		WorkReport.showImage(workReport, position);
	}
}
