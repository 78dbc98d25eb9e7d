/*
 * Backs the NO button of the delete confirmation built by WorkReportContextMenuListener; onClick
 * is empty because an AlertDialog button already dismisses the dialog after its listener runs.
 */
package com.welverex.OA;

import android.content.DialogInterface;

final class WorkReportContextCancelListener implements android.content.DialogInterface.OnClickListener
{

	@Override
	public final void onClick(DialogInterface dialoginterface, int which)
	{
	}

	WorkReportContextCancelListener(WorkReportContextMenuListener workReportContextMenuListener)
	{
		contextMenuListener = workReportContextMenuListener;
	}

	final WorkReportContextMenuListener contextMenuListener;
}
