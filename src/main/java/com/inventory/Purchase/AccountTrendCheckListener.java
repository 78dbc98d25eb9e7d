/*
 * Reacts to the trend screen's category radio group. Each of its two buttons clears the filter,
 * sets a month-level or day-level date pattern, and reloads the list of the outer AccountTrend
 * activity.
 */
package com.inventory.Purchase;

import android.util.Log;
import android.widget.RadioGroup;

import com.welverex.invoice.R;

final class AccountTrendCheckListener implements android.widget.RadioGroup.OnCheckedChangeListener {

    // outer class
    final AccountTrend trend;

    AccountTrendCheckListener(AccountTrend accounttrend)
    {
        trend = accounttrend;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int flag)
    {
         Log.d("checkedId", String.valueOf(flag));
        // Only the category group is handled; a check in any other group does nothing.
        if(group == trend.categoryGroup)
        {
             if(flag == R.id.button_one)
             {
                 trend.filterSql = "";
                 trend.dateFormat ="%Y-%m";
                 trend.loadList(trend.filterSql);
              }
             else if(flag == R.id.button_two)
             {
                 trend.dateFormat ="%Y-%m-%d";
                 trend.filterSql = "";
                 trend.loadList(trend.filterSql);
             }
        }
    }
}
