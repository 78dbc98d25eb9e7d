/*
 * Caches one row's three TextViews; RegistrationListAdapter stores it as the row view's tag to
 * skip repeated lookups.
 */
package com.welverex.OA;

import android.widget.TextView;

final class RegistrationItemViewHolder
{
    final RegistrationListAdapter adapter;
	public TextView username;
	public TextView dateTime;
	public TextView content;

	RegistrationItemViewHolder(RegistrationListAdapter adapter)
	{
		this.adapter = adapter;
	}
}
