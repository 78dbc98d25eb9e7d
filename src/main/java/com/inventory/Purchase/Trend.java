/*
 * Shows a menu of five trend reports and opens the screen for the chosen one, passing a "flag"
 * extra. TrendList receives the purchase, returns and sell entries, and AccountTrend receives the
 * account entry.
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

public class Trend  extends ListActivity {
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        // The position of each label drives the switch in onListItemClick, so reordering this
        // array changes which report opens.
        String[] menuItems = new String[] { getString(R.string.Purchase),getString(R.string.PurchaseReturns),getString(R.string.Sell),getString(R.string.SellReturns),getString(R.string.Account) };
        setListAdapter(new ArrayAdapter<String>(this,R.layout.simple_list_item, menuItems));
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
        Button finishButton= (Button)findViewById(R.id.returnButton);
        finishButton.setOnClickListener(new TrendFinishListener(Trend.this));
        getListView().setBackgroundColor(Color.WHITE);
    }
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		  String flag="";
		  Intent intent=new Intent();
		  Bundle bundle=new Bundle();
		  Class clz=TrendList.class;
		  // Positions 1 to 3 open TrendList with flags "2", "3" and "4", and position 4 opens
		  // AccountTrend with flag "1". Position 0 falls to the default, TrendList with flag "1".
		  // For example, tapping Sell (position 2) sends flag "3".
		  switch(position){
			case 1:flag="2";clz=TrendList.class;bundle.putString("flag", flag);intent.putExtras(bundle);break;
			case 2:flag="3";clz=TrendList.class;bundle.putString("flag", flag);intent.putExtras(bundle);break;
			case 3:flag="4";clz=TrendList.class;bundle.putString("flag", flag);intent.putExtras(bundle);break;
			case 4:flag="1";clz=AccountTrend.class; bundle.putString("flag", flag);intent.putExtras(bundle);break;
			default:flag="1";clz=TrendList.class;bundle.putString("flag", flag);intent.putExtras(bundle);break;
		 }	
		  
		  intent.setClass(this, clz);
	      // Started for a result with request code 0.
	      startActivityForResult(intent, 0);   
		
		  
	}
}
