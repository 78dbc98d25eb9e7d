package com.inventory.Purchase;

import android.view.View;

final class SearchDateFocusListener implements
		android.view.View.OnFocusChangeListener {

	final SearchActivity searchActivity;
	SearchDateFocusListener(SearchActivity activity){
		this.searchActivity = activity;
	}
	@Override
	public void onFocusChange(View arg0, boolean arg1) {
	    if(arg1){
	    	searchActivity.showDialog(2);
	    }
	}

}
