/*
 * Negative-button handler for AddApprovalResponseHandler's Buy/NotBuy dialog: it cancels only that
 * dialog, so AddApproval stays open.
 */
package com.welverex.OA;

import android.content.DialogInterface;

final class AddApprovalCancelListener
	implements android.content.DialogInterface.OnClickListener
{
	final AddApproval approval;

	AddApprovalCancelListener(AddApproval addApproval)
	{
		approval = addApproval;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int which)
	{
		dialoginterface.cancel();
	}
}
