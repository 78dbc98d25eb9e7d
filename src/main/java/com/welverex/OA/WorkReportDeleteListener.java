/*
 * Runs when YES is pressed in the delete dialog and looks up the row at the chosen position in
 * workReport.items through the context menu listener that created it.
 */
package com.welverex.OA;

import android.content.DialogInterface;
import android.widget.AdapterView;

import java.util.HashMap;

final class WorkReportDeleteListener
	implements android.content.DialogInterface.OnClickListener
{
	final WorkReportContextMenuListener contextMenuListener;
	final AdapterView.AdapterContextMenuInfo menuInfo;

	WorkReportDeleteListener(WorkReportContextMenuListener workReportContextMenuListener, AdapterView.AdapterContextMenuInfo adaptercontextmenuinfo)
	{
		contextMenuListener = workReportContextMenuListener;
		menuInfo = adaptercontextmenuinfo;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int which)
	{
		// items must hold a HashMap at this position with an "id" key; a missing key throws
		// NullPointerException and a non-numeric id throws NumberFormatException.
		int position = menuInfo.position;
		// parses the id of the selected row; the value is not used further
		Integer.valueOf(((HashMap)contextMenuListener.workReport.items.get(position)).get("id").toString()).intValue();
	}
}
