/*
 * Opens SellAdd in edit mode for the tapped row of Sell's list, passing Sell's flag and the row's
 * "Id" value as extras.
 */
package com.inventory.Purchase;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

final class SellItemClickListener implements
		android.widget.AdapterView.OnItemClickListener {

	SellItemClickListener(final Sell sell) {
		this.sell = sell;
	}

	@SuppressWarnings("unchecked")
	public final void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {
		// The row must be a HashMap whose "Id" is a String, or the casts throw ClassCastException.
		// The screen is started for a result with request code 0.
		final HashMap<String, Object> data = (HashMap<String, Object>) sell.listView
				.getItemAtPosition(position);
		final Intent intent = new Intent();
		intent.setClass(sell, SellAdd.class);
		final Bundle bundle = new Bundle();
		bundle.putString("mode", "edit");
		bundle.putString("flag", sell.flag);
		bundle.putString("id", (String) data.get("Id"));
		intent.putExtras(bundle);
		sell.startActivityForResult(intent, 0);
	}

	final Sell sell;
}
