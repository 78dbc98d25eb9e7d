/*
 * Stores a row checkbox's new state in the list's Sell under the row position that the listener
 * was created with.
 */
package com.inventory.Purchase;

import android.view.View;
import android.widget.CheckBox;

import com.welverex.invoice.R;

final class CheckBoxClickListener implements
		android.view.View.OnClickListener {

	CheckBoxClickListener(final SellListAdapter adapter, final int position) {
		this.adapter = adapter;
		this.position = position;
	}

	/**
	 * Android toggles the box before onClick runs, so isChecked already gives the new state. The
	 * listener sits on the checkbox itself, and findViewById returns a view whose own id matches.
	 */
	public final void onClick(final View view) {
		final CheckBox checkbox = (CheckBox) view
				.findViewById(R.id.checkboxItem);
		Boolean checked = Boolean.valueOf(checkbox.isChecked());
		adapter.sell.setChecked(position, checked.booleanValue());
	}

	final SellListAdapter adapter;
	final int position;
}
