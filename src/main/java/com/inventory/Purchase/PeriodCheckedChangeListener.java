/*
 * Switches ShouldPayList between two date patterns when its period radio group changes, then
 * reloads its records unfiltered.
 */
package com.inventory.Purchase;

import android.util.Log;
import android.widget.RadioGroup;

import com.welverex.invoice.R;

final class PeriodCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

	PeriodCheckedChangeListener(final ShouldPayList shouldPayList) {
		this.shouldPayList = shouldPayList;
	}

	public final void onCheckedChanged(final RadioGroup group,
			final int checkedId) {
		Log.d("checkedId", String.valueOf(checkedId));
		// Changes in any other group, and checked ids other than the two buttons, are ignored.
		if (group == shouldPayList.categoryGroup) {
			if (checkedId == R.id.button_one) {
				// button_one selects the year-month pattern and button_two the year-month-day
				// pattern. Each clears filterClause before loadRecords reads it, so the reload
				// shows all records.
				shouldPayList.filterClause = "";
				shouldPayList.dateFormat = "%Y-%m";
				shouldPayList.loadRecords(shouldPayList.filterClause);
			}
			else if (checkedId == R.id.button_two) {
				shouldPayList.dateFormat = ("%Y-%m-%d");
				shouldPayList.filterClause = "";
				shouldPayList.loadRecords(shouldPayList.filterClause);
			}
		}
	}

	final ShouldPayList shouldPayList;
}
