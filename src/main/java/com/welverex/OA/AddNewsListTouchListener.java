package com.welverex.OA;

import android.view.MotionEvent;
import android.view.View;

/**
 * Opens dialog 999 on ACTION_UP. The touch is consumed so the date field cannot be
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
		if (motionevent.getAction() == MotionEvent.ACTION_UP)
		{
			list.showDialog(999);
		}
		return true;
	}
}
