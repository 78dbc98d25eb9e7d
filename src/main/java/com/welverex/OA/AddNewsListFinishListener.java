/*
 * Dialog button handler that, unlike the cancel listeners, closes the whole AddNewsList activity
 * by calling finish.
 */
package com.welverex.OA;

import android.content.DialogInterface;

final class AddNewsListFinishListener
	implements android.content.DialogInterface.OnClickListener
{
	final AddNewsList list;

	AddNewsListFinishListener(AddNewsList addNewsList)
	{
		list = addNewsList;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int which)
	{
		list.finish();
	}
}
