/*
 * Handles a tap on a product row and reads that row map's Id. In select mode it puts the id on the
 * screen's own intent as a ProductId extra, sets RESULT_OK and closes the screen. In any other
 * mode it switches the screen to edit mode and opens AddProduct with Id and mode extras under
 * request code 1.
 */
package com.selmebex.BaseData;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

final class ProductListItemClickListener implements AdapterView.OnItemClickListener {

	ProductListItemClickListener(ProductList productlist) {
		super();
		productList = productlist;
	}

	@Override
	public final void onItemClick(AdapterView adapterview, View view, int position,
			long id) {
		HashMap row = (HashMap) productList.listView
				.getItemAtPosition(position);
		// The constant is on the left of equals, so a null mode takes the edit branch instead of
		// failing.
		if ("select".equals(productList.mode)) {
			String productId = (String) row.get("Id");
			Log.i("ProductId", productId);
			Intent intent = productList.getIntent();
			Bundle bundle = new Bundle();
			bundle.putString("ProductId", (String) row.get("Id"));
			intent.putExtras(bundle);
			productList.setResult(Activity.RESULT_OK, intent);
			productList.finish();
		} else {
			// Once mode is set to edit here, later taps also take this branch unless the screen
			// resets mode.
			productList.mode = "edit";
			productList.selectedId = (String) row.get("Id");
			Log.i("edit selectId", productList.selectedId);
			Intent intent = new Intent();
			intent.setClass(productList, AddProduct.class);
			Bundle b = new Bundle();
			b.putString("Id", productList.selectedId);
			b.putString("mode", productList.mode);
			intent.putExtras(b);
			productList.startActivityForResult(intent, 1);
		}
	}

	final ProductList productList;
}
