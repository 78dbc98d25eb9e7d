/*
 * Handler for the YES button of the delete prompt built by SellContextMenuListener, which passes
 * in the pressed row's context-menu info.
 */
package com.inventory.Purchase;

import android.content.DialogInterface;

import java.util.HashMap;

final class ContextMenuDeleteListener
		implements
			android.content.DialogInterface.OnClickListener {

	ContextMenuDeleteListener(final SellContextMenuListener menu,
			final android.widget.AdapterView.AdapterContextMenuInfo info) {
		this.menu = menu;
		this.info = info;
	}

	@SuppressWarnings("unchecked")
	public final void onClick(final DialogInterface dialog, final int which) {
		// The position indexes menu.sell.items. The row's "id" entry is turned into text and
		// parsed, so a missing entry throws NullPointerException and non-digit text throws
		// NumberFormatException.
		final int position = info.position;
		Integer itemId = Integer.valueOf(((HashMap) menu.sell.items
				.get(position)).get("id").toString());
	}

	final SellContextMenuListener menu;
	final android.widget.AdapterView.AdapterContextMenuInfo info;
}
