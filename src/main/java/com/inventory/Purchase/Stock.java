/*
 * Shows a fixed five-entry stock menu and opens the matching screen for the tapped entry. The
 * tapped position decides the target class and the extras: StockList with hasColorSize "yes" or
 * "no", stock_total with flag "6", or Purchase with flag "6" or "5".
 */
package com.inventory.Purchase;

import android.app.ListActivity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.welverex.invoice.R;

public class Stock extends ListActivity { 
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		// The custom title must be requested before setListAdapter, which installs the list's
		// content view; window features have to be requested before any content is added.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		
        // The order of these entries must match the positions handled in onListItemClick.
        String[] items = new String[] { getString(R.string.Stock) + "(" + getString(R.string.Color)
        		+ " " + getString(R.string.Size) + ")",
        		getString(R.string.Stock) ,
			getString(R.string.TotalStock),
				getString(R.string.InventoryProfit),
				getString(R.string.InventoryDeficient)};
        setListAdapter(new ArrayAdapter<String>(this,
				R.layout.simple_list_item, items));
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.titlebar);
		Button backButton = (Button) findViewById(R.id.returnButton);
		backButton.setOnClickListener(new StockBackListener(this));
		   
        ListView lv = getListView();
        lv.setBackgroundColor(Color.WHITE);
          }

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Intent intent = new Intent();
		Bundle bundle=new Bundle();
		Class gotoClass;
		String hasColorSize=null;
		String flag=null;
		
		// Positions 0 and 1 differ only in hasColorSize, and positions 3 and 4 both open Purchase,
		// with flags "6" and "5". The list has five entries, so default is never reached from it;
		// default repeats position 0.
		switch(position)
        { 
         case 0:hasColorSize="yes";
        	 gotoClass=StockList.class;
        	 bundle.putString("hasColorSize",hasColorSize);
        	intent.putExtras(bundle);
        	 break;
          
         case 1:hasColorSize="no";
         bundle.putString("hasColorSize",hasColorSize);
     	intent.putExtras(bundle);
     	 gotoClass=StockList.class;
        	 
     	 break;
         case 2:
        	 bundle.putString("flag", "6");
        	intent.putExtras(bundle); 
        	 gotoClass=stock_total.class;
        	 break;
         case 3:flag="6";
  		  bundle.putString("flag", flag);
          intent.putExtras(bundle); 
          gotoClass=Purchase.class;
         	   break;
         case 4:flag="5";
         bundle.putString("flag", flag);
         intent.putExtras(bundle); 
         gotoClass=Purchase.class;
  		   break;
         default:hasColorSize="yes";
        	 bundle.putString("hasColorSize",hasColorSize);
        	intent.putExtras(bundle);
         	 gotoClass=StockList.class;
  		   break;
        }
    	intent.setClass(this, gotoClass);
    	startActivityForResult(intent, 0);
	}
}
