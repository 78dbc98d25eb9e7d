package com.welverex.OA;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Buy button of the purchase prompt: it opens the buy page in a browser.
 */
final class RegistrationBuyListener
	implements android.content.DialogInterface.OnClickListener
{
	final Registration registration;

	RegistrationBuyListener(Registration registration)
	{
		this.registration = registration;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i)
	{
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vendor.example/invoicing/buy.aspx"));
		registration.startActivity(intent);
	}
}
