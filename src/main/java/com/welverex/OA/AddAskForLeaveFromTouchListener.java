package com.welverex.OA;

import android.view.MotionEvent;
import android.view.View;

/**
 * Records "from" so that the date and time listeners write into fromDateEdit.
 */
final class AddAskForLeaveFromTouchListener
	implements android.view.View.OnTouchListener
{

	@Override
	public final boolean onTouch(View view, MotionEvent motionevent)
	{
		// Action 1 is ACTION_UP. The touch is always consumed to block typing.
		if (motionevent.getAction() == 1)
		{
			leave.extraText = "from";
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
