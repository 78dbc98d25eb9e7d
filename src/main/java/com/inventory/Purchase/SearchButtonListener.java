package com.inventory.Purchase;

import android.view.View;

/**
 * Button listener that hands each press to BuyProduct.searchProducts.
 */
final class SearchButtonListener implements View.OnClickListener {

	final BuyProduct product;
	SearchButtonListener(BuyProduct product){
		this.product = product;
	}
	@Override
	public void onClick(View v) {
	    BuyProduct.searchProducts(product);
	}

}
