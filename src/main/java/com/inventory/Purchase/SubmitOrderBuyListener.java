package com.inventory.Purchase;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Buy button of the purchase prompt: it opens the buy page in a browser.
 */
	final class SubmitOrderBuyListener  implements DialogInterface.OnClickListener {
		final SubmitOrder owner;
	
		SubmitOrderBuyListener(SubmitOrder paramSubmitOrder)
		{
			  this.owner = paramSubmitOrder;
		}
		
		 @Override
		 public final void onClick(DialogInterface dialog, int id)
		 {
			 Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.store.example/invoicing/buy.aspx"));
			 owner.startActivity(intent);
		 }    
	}
