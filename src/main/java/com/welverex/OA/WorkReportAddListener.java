/*
 * Click handler that forwards each tap to WorkReport.add; the tapped view itself is not passed on.
 */
package com.welverex.OA;

import android.view.View;

final class WorkReportAddListener
	implements android.view.View.OnClickListener
{
	final WorkReport workReport;

	WorkReportAddListener(WorkReport workReport)
	{
		this.workReport = workReport;
	}

	@Override
	public final void onClick(View view)
	{
		workReport.add();
	}
}
