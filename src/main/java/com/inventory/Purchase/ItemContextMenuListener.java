/*
 * Rather than filling the context menu, opens an alert asking whether to delete the long-pressed
 * product row. YES goes to BuyProductDeleteConfirmListener along with the row info, and NO goes to
 * DeleteCancelListener.
 */
package com.inventory.Purchase;

import android.app.AlertDialog;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;

import com.welverex.invoice.R;

final class ItemContextMenuListener implements View.OnCreateContextMenuListener {
	final BuyProduct product;

	ItemContextMenuListener(final BuyProduct product) {
		this.product = product;
	}

	@Override
	public final void onCreateContextMenu(final ContextMenu menu, final View v, final ContextMenu.ContextMenuInfo menuInfo) {
		// The cast holds for context menus raised on AdapterView rows, whose info carries the row
		// position that the confirm handler reads.
		final AdapterView.AdapterContextMenuInfo minfo = (AdapterView.AdapterContextMenuInfo) menuInfo;
		final AlertDialog.Builder build = new AlertDialog.Builder(this.product);
		build.setTitle("").setIcon(android.R.drawable.ic_dialog_info)
				.setMessage(this.product.getString(R.string.Delete))
				.setPositiveButton("YES", new BuyProductDeleteConfirmListener(this, minfo))
				.setNegativeButton("NO", new DeleteCancelListener(this)).show();
	}
}
