/*
 * Shows a single stock figure computed from totals in the invoicing and sell tables. onCreate
 * reads the stored user info, sets up the custom title bar and return button, and runs the sum
 * queries through InvoicingDatabase. It then writes the formula, its numbers and the result into
 * one text view.
 */
package com.inventory.Purchase;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.welverex.database.InvoicingDatabase;
import com.welverex.invoice.R;

public class stock_total extends Activity {
	private String userName;
	private String userId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.i("aa", "load supplier");

		// Both values fall back to the string "0" when nothing is stored.
		SharedPreferences mySharedPreferences = getSharedPreferences(
				"user_info", Activity.MODE_PRIVATE);
		userName = mySharedPreferences.getString("username", "0");
		userId = mySharedPreferences.getString("userid", "0");

		super.onCreate(savedInstanceState);
		// The custom title must be requested before setContentView, and its layout set after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.stock_total); // 设置layout
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.titlebar_done);
		
		((Button) findViewById(R.id.returnButton))
				.setOnClickListener(new StockTotalFinishListener(stock_total.this));

		InvoicingDatabase
				.queryFirstValue("select  ifnull(sum(InitStock),0) as number from product ");

		// ifnull makes a sum over no matching rows 0 rather than NULL. queryFirstValue would
		// return NULL as "null", which parseFloat rejects.
		String inNum = InvoicingDatabase
				.queryFirstValue("select  ifnull(sum(inNum),0) as number from invoicing  where flag=1 or flag=6");
		String outNum = InvoicingDatabase
				.queryFirstValue("select ifnull(sum(inNum),0) as number from invoicing  where flag=2 or flag=5");
		String sellNum = InvoicingDatabase
				.queryFirstValue("select ifnull(sum(sellNum),0) as number from sell  where flag=1 ");
		String sellReturnNum = InvoicingDatabase
				.queryFirstValue("select ifnull(sum(sellNum),0) as number from sell  where flag=2 ");
		Log.i("inNUm", "inNUm=" + inNum);
		Log.i("outNUm", "outNUm=" + outNum);
		Log.i("sellNUm", "sellNUm=" + sellNum);
		Log.i("sellReturnNUm", "sellReturnNUm=" + sellReturnNum);
		TextView textView = (TextView) findViewById(R.id.totalTextView);
		// For example, 10 in, 2 sell returns, 5 sold and 1 out gives 10+2-5-1=6.0.
		float initNUm = Float.parseFloat(inNum) + Float.parseFloat(sellReturnNum)
				- Float.parseFloat(sellNum) - Float.parseFloat(outNum);
		textView.setText(getString(R.string.Purchase) + "+" + getString(R.string.SellReturns) + "-"
				+ getString(R.string.Sell) + "-" + getString(R.string.PurchaseReturns) + "=\n" + inNum
				+ "+" + sellReturnNum + "-" + sellNum + "-"
				+ outNum + "=" + initNUm);
	}
}
