package com.inventory.Purchase;

import android.view.View;

final class AccountTrendRefreshListener implements View.OnClickListener {

    // outer class
    final AccountTrend trend;

    AccountTrendRefreshListener(AccountTrend accounttrend) {
      trend = accounttrend;
    }

    @Override
    public final void onClick(View v) {
      // Delegates the refresh to the outer activity through its search method, so this
      // listener holds no state of its own.
      AccountTrend.search(trend);
    }
}
