/*
 * Click handler that ends the AddNewsList activity by calling finish when its view is tapped.
 */
package com.welverex.OA;

import android.view.View;

final class AddNewsListCloseListener
	implements android.view.View.OnClickListener
{
	final AddNewsList list;

	AddNewsListCloseListener(AddNewsList addNewsList)
	{
		list = addNewsList;
	}

	@Override
	public final void onClick(View view)
	{
		list.finish();
	}
}
