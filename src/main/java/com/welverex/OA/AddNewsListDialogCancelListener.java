/*
 * Dialog button handler that cancels its dialog, closing just that dialog while the AddNewsList
 * activity keeps running.
 */
package com.welverex.OA;

import android.content.DialogInterface;

final class AddNewsListDialogCancelListener
	implements android.content.DialogInterface.OnClickListener
{
	final AddNewsList list;

	AddNewsListDialogCancelListener(AddNewsList addNewsList)
	{
		list = addNewsList;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int which)
	{
		dialoginterface.cancel();
	}
}
