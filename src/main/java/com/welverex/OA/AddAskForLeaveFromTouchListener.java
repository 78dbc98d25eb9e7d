/*
 * On finger lift, marks pickerTarget as "from" and opens dialog 1; the leave date and time set
 * listeners check that mark to write into fromDateEdit.
 */
package com.welverex.OA;

import android.view.MotionEvent;
import android.view.View;

final class AddAskForLeaveFromTouchListener
	implements android.view.View.OnTouchListener
{

	@Override
	public final boolean onTouch(View view, MotionEvent motionevent)
	{
		// The touch is always consumed to block typing.
		if (motionevent.getAction() == MotionEvent.ACTION_UP)
		{
			leave.pickerTarget = "from";
			leave.showDialog(1);
		}
		return true;
	}

	AddAskForLeaveFromTouchListener(AddAskForLeave addAskForLeave)
	{
		leave = addAskForLeave;
	}

	final AddAskForLeave leave;
}
