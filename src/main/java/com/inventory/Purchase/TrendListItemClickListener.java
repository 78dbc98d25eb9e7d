/*
 * Opens the Purchase activity for a tapped TrendList row, passing the owner's flag and the row's
 * "Date" value as string extras with request code 0.
 */
package com.inventory.Purchase;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

	final class TrendListItemClickListener implements AdapterView.OnItemClickListener {
		final TrendList owner;
	
		TrendListItemClickListener(TrendList trendList)
		{
			  this.owner = trendList;
		}
		
		 @Override
		 public void onItemClick(AdapterView<?> parent, View view, int position,long id)
	     {

	         // Each row must be a HashMap whose "Date" entry is a String; if the entry is missing,
	         // null is passed as the date extra.
	         final HashMap map = (HashMap)owner.listView.getItemAtPosition(position);
	         
	         Intent intent = new Intent();
	 		 Bundle bundle = new Bundle(); 
	 		 bundle.putString("flag", owner.flag);
	 		 bundle.putString("date",(String) map.get("Date"));
	         intent.putExtras(bundle);  
	         
	         intent.setClass(owner,  Purchase.class);
	         owner.startActivityForResult(intent, 0); 

	     }   
	}
