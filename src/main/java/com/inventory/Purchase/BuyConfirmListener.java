package com.inventory.Purchase;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Buy in the purchase prompt: opens the buy page in the browser.
 */
final class BuyConfirmListener implements DialogInterface.OnClickListener {

	final SellAdd sellAdd;
	BuyConfirmListener(SellAdd sellAdd){
		this.sellAdd = sellAdd;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("http://www.store.example/invoicing/buy.aspx"));
		sellAdd.startActivity(intent);
	}

}
