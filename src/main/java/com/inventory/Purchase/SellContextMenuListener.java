/*
 * On a long press in Sell's list, shows a YES/NO delete confirmation instead of adding entries to
 * the context menu.
 */
package com.inventory.Purchase;

import android.view.ContextMenu;
import android.view.View;

import com.welverex.invoice.R;

final class SellContextMenuListener
		implements
			android.view.View.OnCreateContextMenuListener {

	SellContextMenuListener(final Sell sell) {
		this.sell = sell;
	}

	public final void onCreateContextMenu(final ContextMenu menu,
			final View v, final ContextMenu.ContextMenuInfo menuInfo) {
		// The cast holds only for adapter-backed views. The info carries the pressed row's
		// position, which is handed to ContextMenuDeleteListener for YES; NO goes to a listener
		// with an empty body.
		final android.widget.AdapterView.AdapterContextMenuInfo info = (android.widget.AdapterView.AdapterContextMenuInfo) menuInfo;
		(new android.app.AlertDialog.Builder(sell))
				.setTitle("")
				.setIcon(android.R.drawable.ic_dialog_info)
				.setMessage(
						sell.getString(R.string.Delete))
				.setPositiveButton("YES",
						new ContextMenuDeleteListener(this, info))
				.setNegativeButton("NO", new ContextMenuCancelListener(this))
				.show();
	}

	final Sell sell;
}
