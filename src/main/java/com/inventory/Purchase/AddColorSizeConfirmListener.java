package com.inventory.Purchase;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.welverex.database.InvoicingDatabase;
import com.welverex.util.AppUtils;

final class AddColorSizeConfirmListener  implements View.OnClickListener {

// outer class
	final AddColorSize addColorSize;
	final EditText actuallyPayEditText;
	final Dialog dialog;

	AddColorSizeConfirmListener(AddColorSize addColorSize,EditText actuallyPayEditText,Dialog addDialog)
	{
		this.addColorSize = addColorSize;
		this.actuallyPayEditText = actuallyPayEditText;
		dialog=addDialog;
	}

	@Override
	public final void onClick(View v) {
		int number 
		= actuallyPayEditText.getText().length();
		// An empty or non-numeric field is ignored and the dialog stays open.
		if (number 
		 > 0 && AppUtils.isNumeric(actuallyPayEditText.getText().toString())) {
			float actualPay=Float.parseFloat(actuallyPayEditText.getText().toString());
			for (String sql : addColorSize.pendingSql) {
				InvoicingDatabase.executeSql(sql);
			}
			// The entered amount is the actual pay; the total of the lines is what should be paid.
			AddColorSize.saveOrder(addColorSize, actualPay, addColorSize.totalAmount);
			Toast.makeText(
					addColorSize.getApplicationContext(),
					"Add success", Toast.LENGTH_LONG)
					.show();
			// The activity is finished before the dialog is dismissed.
			addColorSize.finish();
			dialog.dismiss();
		}
	}
}
