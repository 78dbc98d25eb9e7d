/*
 * Opens the Account activity for the tapped trend row and waits for a result with request code 0.
 * The row's date and the outer activity's pending filter go along as extras.
 */
package com.inventory.Purchase;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

final class AccountTrendItemListener implements android.widget.AdapterView.OnItemClickListener {

    // outer class
    final AccountTrend trend;
    AccountTrendItemListener(AccountTrend accounttrend) {
        trend = accounttrend;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
        // Each list item is a HashMap, and its "Date" entry becomes the "date" extra.
        HashMap hashmap = (HashMap)trend.listView.getItemAtPosition(i);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("flag", trend.pendingFilter);
        bundle.putString("date", (String)hashmap.get("Date"));
        intent.putExtras(bundle);
        intent.setClass(trend, Account.class);
        trend.startActivityForResult(intent, 0);
    }
}
