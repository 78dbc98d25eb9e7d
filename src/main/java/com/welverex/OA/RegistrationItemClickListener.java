/*
 * Handles item clicks from a list in Registration by doing nothing: onItemClick ignores the
 * clicked position, view and id.
 */
package com.welverex.OA;

import android.view.View;
import android.widget.AdapterView;

final class RegistrationItemClickListener
	implements android.widget.AdapterView.OnItemClickListener
{
	final Registration registration;

	RegistrationItemClickListener(Registration registration)
	{
		this.registration = registration;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
	}
}
