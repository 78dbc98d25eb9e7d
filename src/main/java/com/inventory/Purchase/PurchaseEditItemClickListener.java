/*
 * Opens PurchaseAdd in edit mode for the tapped purchase row. It first records the edit and the
 * row's Id on Purchase, then passes flag, Id and mode in the bundle.
 */
package com.inventory.Purchase;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

final class PurchaseEditItemClickListener implements AdapterView.OnItemClickListener {

	final Purchase purchase;
	PurchaseEditItemClickListener(Purchase purchase){
		this.purchase = purchase;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		HashMap<String,String> fullObj = (HashMap<String,String>)purchase.listView.getItemAtPosition(position);
	
		purchase.pendingOrderFilter = "edit";
		// The row map key is Id with a capital I.
		purchase.pendingFilter = fullObj.get("Id");

		
		Log.i("edit selectId",purchase.pendingFilter+"flag="+purchase.flag);
		 
		Intent intent = new Intent();
        intent.setClass(purchase,PurchaseAdd.class);
        Bundle bundle = new Bundle();
        bundle.putString("flag",purchase.flag);
        bundle.putString("Id",purchase.pendingFilter);
        bundle.putString("mode","edit");//edit编辑
        	       
        intent.putExtras(bundle);
		// Request code 1 marks this launch when the result comes back to Purchase.
		purchase.startActivityForResult(intent, 1);
	}

}
