/*
 * Registered on ProductListOld.listView. The bundle reaches the caller only when the activity was
 * started for a result.
 */
package com.inventory.Purchase;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

/**
 * Hands the tapped product's fields back to the caller and closes ProductListOld.
 */
final class ProductListOldPickListener implements AdapterView.OnItemClickListener {
    final ProductListOld productList;
    ProductListOldPickListener(ProductListOld productList){
    	this.productList = productList;
    }
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		HashMap<String,String> fullObj = (HashMap<String,String>)productList.listView.getItemAtPosition(position);

		// The launching intent carries the result, so any extras it already has go back together
		// with these.
		Intent intent = productList.getIntent();
		Bundle bundle = new Bundle();
		
		bundle.putString("productName",fullObj.get("productName"));
		// The empty-string prefix turns a missing key into the text null instead of a null extra;
		// productName is put without it, so it can be null.
		bundle.putString("barcode",""+fullObj.get("barcode"));
		bundle.putString("price",""+fullObj.get("price"));
		bundle.putString("TypeOne",""+fullObj.get("TypeOne"));
		bundle.putString("TypeTwo",""+fullObj.get("TypeTwo"));
		bundle.putString("color",""+fullObj.get("color"));
		bundle.putString("size",""+fullObj.get("size"));
		bundle.putString("supplierId",""+fullObj.get("supplierId"));
		bundle.putString("warehouseId",""+fullObj.get("warehouseId"));
		bundle.putString("unit",""+fullObj.get("unit"));
		intent.putExtras(bundle);
		// The result is set before finish so the caller's onActivityResult receives it.
		productList.setResult(Activity.RESULT_OK,intent);
		productList.finish();
	}

}
