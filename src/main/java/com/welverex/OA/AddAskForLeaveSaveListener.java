/*
 * Click handler that delegates every tap to AddAskForLeave.save, ignoring which view was clicked.
 */
package com.welverex.OA;

import android.view.View;

final class AddAskForLeaveSaveListener
	implements android.view.View.OnClickListener
{

	@Override
	public final void onClick(View view)
	{
		leave.save();
	}

	AddAskForLeaveSaveListener(AddAskForLeave addAskForLeave)
	{
		leave = addAskForLeave;
	}

	final AddAskForLeave leave;
}
