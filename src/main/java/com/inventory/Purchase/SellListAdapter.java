/*
 * SimpleAdapter for Sell's list that adds a checkbox to each purchaselist_item row and keeps each
 * box's state in Sell.checkedStates by position.
 */
package com.inventory.Purchase;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.SimpleAdapter;

import com.welverex.invoice.R;

import java.util.List;
import java.util.Map;

public final class SellListAdapter extends SimpleAdapter {

	public final View getView(final int position, final View convertView,
			final ViewGroup parent) {
		// The superclass binds the from/to columns and reuses convertView when one is given.
		final View row = super.getView(position, convertView, parent);
		final CheckBox checkbox = (CheckBox) row
				.findViewById(R.id.checkboxItem);
		// A fresh listener is attached on every call because a recycled row may now show a
		// different position.
		checkbox.setOnClickListener(new CheckBoxClickListener(this, position));
		// A position with no stored state shows unchecked. Setting the state explicitly also
		// clears any tick left over from the row's previous use.
		Boolean checkedState = sell.checkedStates.get(position);
		if (checkedState == null) {
			checkedState = Boolean.valueOf(false);
		}

		checkbox.setChecked(checkedState.booleanValue());
		return row;
	}
	final Sell sell;

	public SellListAdapter(final Sell sell, final Context context,
			final List<? extends Map<String, ?>> data, final String from[],
			final int to[]) {
		super(context, data, R.layout.purchaselist_item, from, to);
		this.sell = sell;
	}
}
