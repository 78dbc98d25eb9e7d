package com.welverex.OA;

import android.view.MotionEvent;
import android.view.View;

/**
 * Opens dialog 999 on ACTION_UP (action 1). The touch is consumed so the date field cannot be
 * typed into.
 */
final class AddNewsListTouchListener
	implements android.view.View.OnTouchListener
{
	final AddNewsList list;

	AddNewsListTouchListener(AddNewsList addNewsList)
	{
		list = addNewsList;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent motionevent)
	{
		if (motionevent.getAction() == 1)
		{
			list.showDialog(999);
		}
		return true;
	}
}
