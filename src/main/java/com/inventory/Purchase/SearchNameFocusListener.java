/*
 * When the field gains focus, opens dialog 1 of SearchActivity; losing focus does nothing.
 */
package com.inventory.Purchase;

import android.view.View;

final class SearchNameFocusListener implements
		android.view.View.OnFocusChangeListener {

	final SearchActivity searchActivity;
	SearchNameFocusListener(SearchActivity activity){
		this.searchActivity = activity;
	}
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
	    if(hasFocus){
	    	searchActivity.showDialog(1);
	    }
	}

}
