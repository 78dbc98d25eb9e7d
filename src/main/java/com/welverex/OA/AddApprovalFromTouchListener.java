package com.welverex.OA;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touching the "from" field opens date dialog 1 and records which field it is for.
 */
final class AddApprovalFromTouchListener
	implements android.view.View.OnTouchListener
{
	final AddApproval approval;

	AddApprovalFromTouchListener(AddApproval addApproval)
	{
		approval = addApproval;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent motionevent)
	{
		// Acting on ACTION_UP only, the dialog opens once per tap. Returning true consumes the
		// touch so the keyboard does not appear.
		if (motionevent.getAction() == MotionEvent.ACTION_UP)
		{
			approval.pickerTarget = "from";
			approval.showDialog(1);
		}
		return true;
	}
}
