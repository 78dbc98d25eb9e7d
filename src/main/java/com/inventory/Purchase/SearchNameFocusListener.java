package com.inventory.Purchase;

import android.view.View;

final class SearchNameFocusListener implements
		android.view.View.OnFocusChangeListener {

	final SearchActivity searchActivity;
	SearchNameFocusListener(SearchActivity activity){
		this.searchActivity = activity;
	}
	@Override
	public void onFocusChange(View arg0, boolean arg1) {
	    if(arg1){
	    	searchActivity.showDialog(1);
	    }
	}

}
