package com.inventory.Purchase;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.welverex.invoice.R;

import java.util.Calendar;

/**
 * Collects a check-in and a check-out date and turns them into a SQL condition on CheckInTime and
 * CheckoutTime. buildWhereClause is static and reads the two input fields of the activity it is
 * given. Date picker dialogs 1 and 2 are opened with today's date and report to a shared
 * SearchDateSetListener.
 */
public class SearchActivity extends Activity {

	EditText checkinInput, checkoutInput;
	int dialogId;

	// Builds the date filter from the check-in and check-out fields
	static String buildWhereClause(SearchActivity activity) {
		String checkin = activity.checkinInput.getText().toString();
		String checkout = activity.checkoutInput.getText().toString();
		String where = "";
		if (checkin.length() > 0) {
			where = "  strftime('%Y-%m-%d',CheckInTime)= '" + quoteLiteral(checkin) + "'";
		}
		// With both dates this gives "  strftime(...CheckInTime)= 'a' and
		// strftime(...CheckoutTime)= 'b'", with only check-out a single condition after a leading
		// space, and with neither an empty string.
		return checkout.length() > 0 ? where + (where.length() > 0 ? " and" : " ") + " strftime('%Y-%m-%d',CheckoutTime)= '" + quoteLiteral(checkout) + "'" : where;
	}

	private static String quoteLiteral(String value) {
		// Doubles each single quote; the values come from getText().toString().
		return value.replace("'", "''");
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search);
		checkinInput = (EditText) findViewById(R.id.EditTextCheckin);
		checkoutInput = (EditText) findViewById(R.id.EditTextCheckOut);
		checkinInput.setOnFocusChangeListener(new SearchNameFocusListener(this));
		checkoutInput.setOnFocusChangeListener(new SearchDateFocusListener(this));
		Button btnSearchDone = (Button) findViewById(R.id.btnSearchDone);
		btnSearchDone.setOnClickListener(new SearchConfirmClickListener(this));
	}
	
	private DatePickerDialog.OnDateSetListener dateSetListener = new SearchDateSetListener(this);

	@Override
	protected Dialog onCreateDialog(int id) {
		final Calendar c = Calendar.getInstance();
		
		// Records the id of the dialog Android last asked this method to create.
		dialogId = id;
		switch (id) {
		case 1:
		// Ids 1 and 2 both open a date picker set to today; any other id gives no dialog.
		case 2:
			return new DatePickerDialog(this, dateSetListener, c.get(Calendar.YEAR),
					c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		}
		return null;
	}
}
