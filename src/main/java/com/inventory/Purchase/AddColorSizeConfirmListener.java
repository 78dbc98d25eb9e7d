package com.inventory.Purchase;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.welverex.database.InvoicingDatabase;
import com.welverex.util.AppUtils;

final class AddColorSizeConfirmListener  implements View.OnClickListener {

// outer class
	final AddColorSize AddColorSize;
	final EditText txtPrice;
	final Dialog dialog;

	AddColorSizeConfirmListener(AddColorSize addColorSize,EditText Price,Dialog addDialog)
	{
		AddColorSize=addColorSize;
		txtPrice= Price;
		dialog=addDialog;
	}

	@Override
	public final void onClick(View v) {
		int number 
		= txtPrice.getText().length();
		// An empty or non-numeric field is ignored and the dialog stays open.
		if (number 
		 > 0 && AppUtils.isNumeric(txtPrice.getText().toString())) {
			float price=Float.parseFloat(txtPrice.getText().toString());
			for (String sql : AddColorSize.pendingSql) {
				InvoicingDatabase.executeSql(sql);
			}
			// The entered amount is the actual pay; the total of the lines is what should be paid.
			AddColorSize.saveOrder(AddColorSize, price, AddColorSize.totalAmount);
			Toast.makeText(
					AddColorSize.getApplicationContext(),
					"Add success", Toast.LENGTH_LONG)
					.show();
			// The activity is finished before the dialog is dismissed.
			AddColorSize.finish();
			dialog.dismiss();
		}
	}
}
