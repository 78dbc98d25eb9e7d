/*
 * Turns a context-menu request on a WorkReport list row into a YES/NO confirmation dialog showing
 * the Delete string, instead of filling the context menu. YES hands the row's
 * AdapterContextMenuInfo to WorkReportDeleteListener, and NO goes to
 * WorkReportContextCancelListener.
 */
package com.welverex.OA;

import android.app.AlertDialog;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;

import com.welverex.invoice.R;

final class WorkReportContextMenuListener implements android.view.View.OnCreateContextMenuListener
{

	@Override
	public final void onCreateContextMenu(ContextMenu contextmenu, View view, android.view.ContextMenu.ContextMenuInfo contextmenuinfo)
	{
		// The cast requires the listener to be registered on an AdapterView, whose menu info
		// carries the row position that the delete listener reads.
		AdapterView.AdapterContextMenuInfo adaptercontextmenuinfo = (AdapterView.AdapterContextMenuInfo)contextmenuinfo;
		AlertDialog.Builder builder = new AlertDialog.Builder(workReport);
		builder.setTitle("").setIcon(android.R.drawable.ic_dialog_info).setMessage(workReport.getString(R.string.Delete)).setPositiveButton("YES", new WorkReportDeleteListener(this, adaptercontextmenuinfo)).setNegativeButton("NO", new WorkReportContextCancelListener(this)).show();
	}

	WorkReportContextMenuListener(WorkReport workReport)
	{
		this.workReport = workReport;
	}

	final WorkReport workReport;
}
