/*
 * Click handler that passes every tap straight to AddNewsList.save, ignoring which view was
 * clicked.
 */
package com.welverex.OA;

import android.view.View;

final class AddNewsListSaveListener
	implements android.view.View.OnClickListener
{
	final AddNewsList list;

	AddNewsListSaveListener(AddNewsList addNewsList)
	{
		list = addNewsList;
	}

	@Override
	public final void onClick(View view)
	{
		list.save();
	}
}
