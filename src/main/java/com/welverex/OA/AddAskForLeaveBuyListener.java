package com.welverex.OA;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Buy button of the purchase prompt: it opens the buy page in a browser.
 */
final class AddAskForLeaveBuyListener
	implements android.content.DialogInterface.OnClickListener
{
	final AddAskForLeave leave;

	AddAskForLeaveBuyListener(AddAskForLeave addAskForLeave)
	{
		leave = addAskForLeave;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i)
	{
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vendor.example/invoicing/buy.aspx"));
		leave.startActivity(intent);
	}
}
