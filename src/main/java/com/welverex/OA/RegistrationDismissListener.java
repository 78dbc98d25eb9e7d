/*
 * NotBuy handler for RegistrationSubmitHandler's dialog: cancelling the dialog closes only the
 * prompt and leaves the Registration activity in place.
 */
package com.welverex.OA;

import android.content.DialogInterface;

final class RegistrationDismissListener
	implements android.content.DialogInterface.OnClickListener
{
	final Registration registration;

	RegistrationDismissListener(Registration registration)
	{
		this.registration = registration;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int which)
	{
		dialoginterface.cancel();
	}
}
