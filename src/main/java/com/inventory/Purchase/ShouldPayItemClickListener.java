/*
 * Opens the Purchase screen for the tapped ShouldPayList row, passing the list's flag, the row's
 * date and the server id of the row's supplier.
 */
package com.inventory.Purchase;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.welverex.database.ServerIdLookup;

import java.util.HashMap;

final class ShouldPayItemClickListener implements
		android.widget.AdapterView.OnItemClickListener {
	@SuppressWarnings("unchecked")
	public final void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {
		final HashMap<String, Object> item = (HashMap<String, Object>) shouldPayList.listView.getItemAtPosition(position);
		final Intent intent = new Intent();
		final Bundle bundle = new Bundle();
		// The flag is logged only when non-null, because Log rejects a null message. The bundle
		// receives it either way, null or not.
		if (shouldPayList.flag != null) {
			Log.i("putflag", shouldPayList.flag);
		}
		bundle.putString("flag", shouldPayList.flag);
		bundle.putString("date", (String) item.get("Date"));
		// The server id is looked up from the row's "Name" and the list's belongType, and the
		// result is stored under "supplierid" exactly as returned.
		String supplierID = ServerIdLookup.findSupplierServerId((String) item.get("Name"), shouldPayList.belongType);
		bundle.putString("supplierid", supplierID);
		intent.putExtras(bundle);
		intent.setClass(shouldPayList, Purchase.class);

		shouldPayList.startActivityForResult(intent, 0);
	}

	ShouldPayItemClickListener(ShouldPayList shouldPayList) {
		this.shouldPayList = shouldPayList;
	}

	final ShouldPayList shouldPayList;
}
