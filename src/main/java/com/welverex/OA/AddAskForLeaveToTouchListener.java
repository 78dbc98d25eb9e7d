package com.welverex.OA;

import android.view.MotionEvent;
import android.view.View;

/**
 * Records "to" but opens the same dialog 1 as "from". Only pickerTarget tells the two fields apart.
 */
final class AddAskForLeaveToTouchListener
	implements android.view.View.OnTouchListener
{

	@Override
	public final boolean onTouch(View view, MotionEvent motionevent)
	{
		// The touch is always consumed.
		if (motionevent.getAction() == MotionEvent.ACTION_UP)
		{
			leave.pickerTarget = "to";
			leave.showDialog(1);
		}
		return true;
	}

	AddAskForLeaveToTouchListener(AddAskForLeave addAskForLeave)
	{
		leave = addAskForLeave;
	}

	final AddAskForLeave leave;
}
