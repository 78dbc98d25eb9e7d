package com.inventory.Purchase;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

/**
 * Opens the Sell edit screen for the tapped row, passing its "Id" value and the current flag.
 */
final class SellItemClickListener implements
		android.widget.AdapterView.OnItemClickListener {

	SellItemClickListener(final Sell sell1) {
		this.sell = sell1;
	}

	@SuppressWarnings("unchecked")
	public final void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {
		Sell sell1 = this.sell;
		final HashMap<String, Object> data = (HashMap<String, Object>) sell1.listView
				.getItemAtPosition(position);
		final Intent intent1 = new Intent();
		intent1.setClass(sell1, SellAdd.class);
		final Bundle bundle1 = new Bundle();
		bundle1.putString("mode", "edit");
		bundle1.putString("flag", sell1.flag);
		// The row map must hold "Id" as a String, or the cast throws.
		bundle1.putString("id", (String) data.get("Id"));
		intent1.putExtras(bundle1);
		sell1.startActivityForResult(intent1, 0);
	}

	final Sell sell;
}
