/*
 * Handler for the NO button of the delete prompt, with an empty body: the alert dialog closes
 * itself and nothing is deleted.
 */
package com.inventory.Purchase;

import android.content.DialogInterface;

final class ContextMenuCancelListener
		implements
			android.content.DialogInterface.OnClickListener {

	ContextMenuCancelListener(final SellContextMenuListener menu) {
		this.menu = menu;
	}

	public final void onClick(final DialogInterface dialog, final int which) {
	}

	final SellContextMenuListener menu;
}
