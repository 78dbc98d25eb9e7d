/*
 * Forwards a click on the attached view to the held Account by calling its add method, and does
 * nothing else.
 */
package com.inventory.Purchase;

import android.view.View;

final class AddClickListener implements View.OnClickListener {
    final Account account;

    AddClickListener(Account account) {
        this.account = account;
    }

    @Override
    public final void onClick(View v) {
        this.account.add();
    }
}
