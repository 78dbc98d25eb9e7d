/*
 * Lists four order types and opens OrderList for the one tapped. onCreate fills the list from
 * string resources and sets a custom title bar with a return button. onListItemClick turns the
 * tapped row position into a numeric flag passed as the "flag" extra.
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

import java.util.Locale;

public class OrderNavigate extends ListActivity {
	public void onCreate(Bundle savedInstanceState)
	     {
	          super.onCreate(savedInstanceState);
	         
	                  // The custom title is requested before setListAdapter, because
	                  // setListAdapter installs the list content view and window features must be
	                  // requested before content is added.
	                  requestWindowFeature(Window.FEATURE_CUSTOM_TITLE); 
	                    String itemString[] = { 
	                        this.getString(R.string.PurchaseOrder),
	                        this.getString(R.string.PurchaseReturnsOrder),
	                        this.getString(R.string.SellOrder),
	                        this.getString(R.string.SellReturnsOrder)
	                    }; 
	                    ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, R.layout.simple_list_item, itemString); 
	                   this.setListAdapter(arrayAdapter); 
	                         
	            getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
	            Button b = (Button) findViewById(R.id.returnButton);
	            b.setOnClickListener(new OrderNavigateCloseListener(this));
	            getListView().setBackgroundColor(Color.WHITE);
	}
	@Override   
	  protected void onListItemClick(ListView l, View v, int position, long id) {   
	      final Intent intent=new Intent();             
	      String flag="1";
	     
	      Locale.getDefault().getLanguage();
	      Bundle bundle = new Bundle();  
	     
	     // Positions 0 to 3 map to flags "1" to "4" in itemString order; e.g. the sell order row
	     // at position 2 sends "3", and any other position keeps the default "1".
	     switch(position)
	     {
	     case 0:
	    	 flag="1";
	    	 break;
	     case 1:
	    	 flag="2";
	    	 break;
	     case 2:
	    	 flag="3";
	    	 break;
	     case 3:
	    	 flag="4";
	    	 break;
	     
	     }
	     
	     bundle.putString("flag",flag); 
	     intent.putExtras(bundle);  
	     intent.setClass(this, OrderList.class);
	     this.startActivityForResult(intent, 0);
	  }   
}
