/*
 * Finishes the BuyProduct activity it holds when the attached view is clicked, which closes the
 * purchase screen.
 */
package com.inventory.Purchase;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
    final BuyProduct customerBuy;

    FinishClickListener(final BuyProduct customerBuy) {
        this.customerBuy = customerBuy;
    }

    @Override
    public final void onClick(final View v) {
        this.customerBuy.finish();
    }
}
