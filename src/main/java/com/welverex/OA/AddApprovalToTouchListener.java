package com.welverex.OA;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touching the "to" field records "to" and opens dialog 2, unlike "from" which opens dialog 1.
 */
final class AddApprovalToTouchListener implements android.view.View.OnTouchListener
{

	@Override
	public final boolean onTouch(View view, MotionEvent motionevent)
	{
		// Consuming every touch keeps the field from being edited by hand.
		if (motionevent.getAction() == MotionEvent.ACTION_UP)
		{
			approval.pickerTarget = "to";
			approval.showDialog(2);
		}
		return true;
	}

	AddApprovalToTouchListener(AddApproval addApproval)
	{
		approval = addApproval;
	}

	final AddApproval approval;
}
