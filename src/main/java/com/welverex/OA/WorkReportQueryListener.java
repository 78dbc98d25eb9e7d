/*
 * Click handler that starts a WorkReport search through the static WorkReport.search, passing the
 * activity it holds.
 */
package com.welverex.OA;

import android.view.View;

final class WorkReportQueryListener
	implements android.view.View.OnClickListener
{
	WorkReportQueryListener(WorkReport workReport)
	{
		this.workReport = workReport;
	}

	@Override
	public final void onClick(View view)
	{
		WorkReport.search(workReport);
	}

	final WorkReport workReport;
}
