/*
 * When exactly one row is selected, posts a delete request for it. The request carries the stored
 * user id, the selected ids and the table name sell.
 */
package com.inventory.Purchase;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.loopj.android.http.RequestParams;
import com.welverex.invoice.R;

final class SellDeleteClickListener implements DialogInterface.OnClickListener {

	final Sell sell;
	SellDeleteClickListener(Sell sell){
		this.sell = sell;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (sell.isOneRowSelected()){
            String address = "";
            SharedPreferences preferences = sell.getSharedPreferences("user_info",0);
        	// userid falls back to 0 when it is not stored.
        	String userId = preferences.getString("userid", "0");
        	RequestParams params = new RequestParams();	    		
    		params.put("userid", userId);    		
    		params.put("id", sell.selectedIds);
    		params.put("table", "sell");
        
	    	// The server preference falls back to the weburl resource, and the endpoint path is
	    	// appended to it directly.
	    	address = preferences.getString("server",sell.getString(R.string.weburl))+"httpbusiness/deleteData.ashx";      
	    	sell.postRequest(params,address);
        }   		
	}
}
