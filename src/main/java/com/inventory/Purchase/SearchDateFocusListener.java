/*
 * When the field gains focus, opens dialog 2 of SearchActivity; losing focus does nothing.
 */
package com.inventory.Purchase;

import android.view.View;

final class SearchDateFocusListener implements
		android.view.View.OnFocusChangeListener {

	final SearchActivity searchActivity;
	SearchDateFocusListener(SearchActivity activity){
		this.searchActivity = activity;
	}
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
	    if(hasFocus){
	    	searchActivity.showDialog(2);
	    }
	}

}
