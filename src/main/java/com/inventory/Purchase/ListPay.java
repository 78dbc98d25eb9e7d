/*
 * Lists four document kinds and opens ShouldPayList for the chosen one, passing a "flag" for the
 * kind and a "belong" of "supplier" or "customer". The flags match the ones IndexPage passes to
 * Purchase: "1" purchase, "2" purchase return, "3" sale, "4" sale return. Purchases and purchase
 * returns go with suppliers, and sales and sale returns with customers.
 */
package com.inventory.Purchase;

import android.app.ListActivity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.welverex.invoice.R;

public class ListPay extends ListActivity {
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// The custom title must be requested before setListAdapter, which creates the list's
		// content view.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		String[] items = { this.getString(R.string.Purchase),
				this.getString(R.string.PurchaseReturns),
				this.getString(R.string.Sell),
				this.getString(R.string.SellReturns) };

		setListAdapter(new ArrayAdapter<String>(this,
				R.layout.simple_list_item, items));

		getWindow().setFeatureInt(
				Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);

		Button closeButton = (Button) this.findViewById(R.id.returnButton);
		closeButton.setOnClickListener(new ListPayCloseListener(this));
		getListView().setBackgroundColor(Color.WHITE);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		String flag;
		Intent intent = new Intent();
		Bundle bundle = new Bundle();

		// Any other position falls back to purchase and supplier.
		switch (position) {
		case 0:
			flag = "1";
			bundle.putString("belong", "supplier");

			break;
		case 1:
			flag = "2";
			bundle.putString("belong", "supplier");

			break;
		case 2:
			flag = "3";
			bundle.putString("belong", "customer");

			break;
		case 3:
			flag = "4";
			bundle.putString("belong", "customer");

			break;
		default:

			flag = "1";
			bundle.putString("belong", "supplier");
			break;

		}
		bundle.putString("flag", flag);
		intent.putExtras(bundle);
		intent.setClass(this, ShouldPayList.class);
		startActivityForResult(intent, 0);
	}
}
