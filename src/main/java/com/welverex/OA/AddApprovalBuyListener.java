package com.welverex.OA;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Buy button of the purchase prompt: it opens the buy page in a browser.
 */
final class AddApprovalBuyListener
	implements android.content.DialogInterface.OnClickListener
{
	final AddApproval approval;

	AddApprovalBuyListener(AddApproval addApproval)
	{
		approval = addApproval;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i)
	{
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.store.example/invoicing/buy.aspx"));
		approval.startActivity(intent);
	}
}
