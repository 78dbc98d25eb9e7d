/*
 * Click handler that ends the AddAskForLeave activity by calling finish on the instance it holds.
 */
package com.welverex.OA;

import android.view.View;

final class AddAskForLeaveCloseListener
	implements android.view.View.OnClickListener
{

	@Override
	public final void onClick(View view)
	{
		leave.finish();
	}

	AddAskForLeaveCloseListener(AddAskForLeave addAskForLeave)
	{
		leave = addAskForLeave;
	}

	final AddAskForLeave leave;
}
