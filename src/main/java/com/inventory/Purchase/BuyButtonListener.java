/*
 * Click listener that hands any tap to BuyProduct.submitSelectedProducts for the BuyProduct screen
 * it was built with.
 */
package com.inventory.Purchase;

import android.view.View;

final class BuyButtonListener implements View.OnClickListener {

	final BuyProduct product;
	BuyButtonListener(BuyProduct product){
		this.product = product;
	}
	@Override
	public void onClick(View v) {
	    BuyProduct.submitSelectedProducts(product);
	}

}
