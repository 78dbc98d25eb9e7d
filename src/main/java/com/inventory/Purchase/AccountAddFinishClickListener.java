/*
 * Closes the AccountAdd activity by calling its finish method whenever the attached view is
 * clicked.
 */
package com.inventory.Purchase;

import android.view.View;

final class AccountAddFinishClickListener implements View.OnClickListener {

	final AccountAdd accountAdd;
	AccountAddFinishClickListener(AccountAdd accountAdd){
		this.accountAdd = accountAdd;
	}
	@Override
	public void onClick(View v) {
		accountAdd.finish();
	}

}
