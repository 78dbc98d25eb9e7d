/*
 * Click handler that ends the WorkReport activity by calling finish on the instance it was given.
 */
package com.welverex.OA;

import android.view.View;

final class WorkReportCloseListener
	implements android.view.View.OnClickListener
{
	final WorkReport workReport;

	WorkReportCloseListener(WorkReport workReport)
	{
		this.workReport = workReport;
	}

	@Override
	public final void onClick(View view)
	{
		workReport.finish();
	}
}
