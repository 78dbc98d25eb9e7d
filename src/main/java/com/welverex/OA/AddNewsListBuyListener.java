package com.welverex.OA;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Buy button of the purchase prompt: it opens the buy page in a browser.
 */
final class AddNewsListBuyListener
	implements android.content.DialogInterface.OnClickListener
{
	final AddNewsList list;

	AddNewsListBuyListener(AddNewsList addNewsList)
	{
		list = addNewsList;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i)
	{
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.store.example/invoicing/buy.aspx"));
		list.startActivity(intent);
	}
}
