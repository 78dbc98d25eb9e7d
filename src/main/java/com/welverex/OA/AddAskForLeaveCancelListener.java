/*
 * NotBuy handler in AddAskForLeaveResponseHandler's dialog; cancelling the dialog closes just the
 * prompt while the AddAskForLeave screen keeps running.
 */
package com.welverex.OA;

import android.content.DialogInterface;

final class AddAskForLeaveCancelListener
	implements android.content.DialogInterface.OnClickListener
{

	@Override
	public final void onClick(DialogInterface dialoginterface, int which)
	{
		dialoginterface.cancel();
	}

	AddAskForLeaveCancelListener(AddAskForLeave addAskForLeave)
	{
		leave = addAskForLeave;
	}

	final AddAskForLeave leave;
}
