/*
 * Returns the where clause built by SearchActivity.buildWhereClause to the caller under the key
 * sql, then closes the search screen.
 */
package com.inventory.Purchase;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class SearchConfirmClickListener implements View.OnClickListener {

	final SearchActivity searchActivity;
	SearchConfirmClickListener(SearchActivity activity){
		this.searchActivity = activity;
	}
	@Override
	public void onClick(View v) {
		Intent intent = searchActivity.getIntent();
		Bundle bundle = new Bundle();
		bundle.putString("sql", SearchActivity.buildWhereClause(searchActivity));
		intent.putExtras(bundle);
		// The result is set before finish so the caller receives it.
		searchActivity.setResult(Activity.RESULT_OK,intent);
		searchActivity.finish();
	}

}
