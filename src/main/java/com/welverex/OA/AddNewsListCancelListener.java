/*
 * Used as NotBuy in AddNewsListResponseHandler's dialog: it cancels the dialog and does nothing to
 * the AddNewsList activity.
 */
package com.welverex.OA;

import android.content.DialogInterface;

final class AddNewsListCancelListener
	implements android.content.DialogInterface.OnClickListener
{
	final AddNewsList list;

	AddNewsListCancelListener(AddNewsList addNewsList)
	{
		list = addNewsList;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int which)
	{
		dialoginterface.cancel();
	}
}
