/*
 * Regroups the TrendList data when a segment button is checked. It sets owner.dateFormat to a
 * year-month or year-month-day pattern, clears owner.whereClause and reloads with that cleared
 * clause.
 */
package com.inventory.Purchase;

import android.util.Log;
import android.widget.RadioGroup;

import com.welverex.invoice.R;

	final class TrendListDateTypeListener implements RadioGroup.OnCheckedChangeListener {
		final TrendList owner;
	
		TrendListDateTypeListener(TrendList trendList)
		{
			  this.owner = trendList;
		}
		
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
				Log.d("checkedId", String.valueOf(checkedId));
				// Changes from any other RadioGroup that shares this listener are ignored, as are
				// checked ids other than the two buttons.
				if(group == owner.segmentGroup)
			    {
				    // group by month or by day
				    if(checkedId == R.id.button_one)
				    {
				    	owner.whereClause = "";
				    	owner.dateFormat="%Y-%m";
				    	owner.loadData(owner.whereClause);
				    }
				    else if(checkedId == R.id.button_two)
				    {
				    	owner.dateFormat="%Y-%m-%d";
								
				    	owner.whereClause = "";
				    	owner.loadData(owner.whereClause);
				    }
			    }
		}
	}
