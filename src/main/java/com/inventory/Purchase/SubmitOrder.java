/*
 * Collects a contact name, address, phone and remark for an order and posts them, with the ids
 * passed in by the starting Intent, to the server's Submitorder handler. onCreate reads the ids,
 * mode and id extras, binds the four fields and attaches the back and save listeners. save
 * validates the fields, reads the server address and user id from the user_info preferences, and
 * sends the request through the shared AsyncHttpClient. SubmitOrderResponseHandler receives the
 * response.
 */
package com.inventory.Purchase;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.welverex.invoice.R;
import com.welverex.net.HttpClientHolder;
import com.welverex.util.AppUtils;

import java.util.HashMap;

public class SubmitOrder extends Activity {
	ProgressDialog progressDialog;
	/**
	 * Taken from HttpClientHolder once, when the class loads, so every instance shares one client.
	 */
	private static AsyncHttpClient httpClient;
    private String id,mode,ids;
    private String action,state;
    private HashMap cache;
    private EditText nameEditText,addressEditText,remarkEditText,phoneEditText;
    static {
    	HttpClientHolder.getInstance();
    	httpClient = HttpClientHolder.getClient();
    }
    /**
     * Checks the fields one at a time and stops at the first empty one with a toast naming it; the
     * phone check is the else branch at the end. The request is sent only when all fields are
     * filled and a network is connected.
     */
    final void  save(){
    	Log.i("save","11");
    	 String name=nameEditText.getText().toString();
    	 String address=addressEditText.getText().toString();
    	 String phone=phoneEditText.getText().toString();
    	 String remark=remarkEditText.getText().toString();
    	 Toast msg;
    	 Log.i("save","12");
    	 if("".equals(name)){
    		  msg = Toast.makeText(getApplicationContext(), getString(R.string.PleaseInput)+getString(R.string.space)+getString(R.string.Contact), Toast.LENGTH_LONG);
		      msg.show();
    		  return;
    	 }
    	 if("".equals(address)){
    		 msg = Toast.makeText(getApplicationContext(), getString(R.string.PleaseInput)+getString(R.string.space)+getString(R.string.Address), Toast.LENGTH_LONG);
		      msg.show();
    		  return;
     	 }
    	 if("".equals(name)){
    		 msg = Toast.makeText(getApplicationContext(), getString(R.string.PleaseInput)+getString(R.string.space)+getString(R.string.Username), Toast.LENGTH_LONG);
		      msg.show();
    		  return;
   	     } 
    	 if(!"".equals(phone)){
    		
    		  RequestParams params = new RequestParams();  
    		  SharedPreferences pre;
    	      pre = getSharedPreferences("user_info", Context.MODE_PRIVATE); 
    	      // Falls back to the weburl string resource when no server is stored, and to user id
    	      // "0" when none is stored.
    	      String svraddress=pre.getString("server", getString(R.string.weburl));
    	      String userid=pre.getString("userid", "0");
    	      Log.i("save","14");
    		  params.put("userid", userid);
    		  // Defaults: id becomes "0" in add mode or when no id was passed, and state becomes
    		  // "1" when unset.
    		  if("add".equals(mode) || id==null){
  	    		 id="0";  
  	          }
    		  if(state==null){
    			  state="1";
    		  }
    		  
    		  params.put("ids", ids); 
      		  // The same user id is sent a second time as BusinessUserId.
      		  params.put("BusinessUserId", userid);
      		  params.put("address", address);
      		  params.put("remark", remark);
    		  params.put("phone", phone); 
    		  params.put("username", name); 
    		  
    	      action="submitorder";
    	      // The path is appended without a separator, so the stored server address needs a
    	      // trailing slash.
    	      String url = svraddress + "Ajaxfunction/Submitorder.ashx";
    	      AppUtils  util= new AppUtils();
    	      if (util.isNetworkConnected(getApplicationContext())) {
    	                try {
    	                    // The post is asynchronous; save returns at once, and
    	                    // SubmitOrderResponseHandler handles the reply.
    	                    httpClient.post(url, params, new SubmitOrderResponseHandler(SubmitOrder.this));
    	                } catch (Exception ex) {
    	                   
    	                }
    	       }else {
    	         msg = Toast.makeText(getApplicationContext(), getString(R.string.NetworkIsUnavailable), Toast.LENGTH_LONG);
    		     msg.show();   
    	     }
    	 }else {
             msg = Toast.makeText(getApplicationContext(), getString(R.string.PleaseInput)+getString(R.string.space)+getString(R.string.Phone), Toast.LENGTH_LONG);
		     msg.show();   
     }
	}
   
    
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // requestWindowFeature has to come before setContentView, and the custom title layout is
        // set after it.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.submit_order);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar_done);
        TextView titleTextView=(TextView)findViewById(R.id.title);    
    
        Bundle b=this.getIntent().getExtras();
    	if(b!=null){  
             ids=b.getString("ids");
             mode=b.getString("mode");
             id=b.getString("id");
    	 }
        titleTextView.setText(getString(R.string.SubmitOrder)); 
    	// Only find mode hides the delete button; other modes leave it as the layout defines it.
    	if("find".equals(mode)){ 
    		Button deleteButton = (Button) findViewById(R.id.deleteButton);
    		deleteButton.setVisibility(View.GONE);
    	}
        cache= new HashMap();
        nameEditText = (EditText) findViewById(R.id.NameEditText);
        addressEditText = (EditText) findViewById(R.id.AddressEditText);
        remarkEditText = (EditText) findViewById(R.id.RemarkEditText);
        phoneEditText = (EditText) findViewById(R.id.PhoneEditText);
        Button backButton = (Button) findViewById(R.id.returnButton);
        backButton.setOnClickListener(new SubmitOrderBackListener(this));
        Button saveButton = (Button) findViewById(R.id.saveButton);
        saveButton.setOnClickListener(new SubmitOrderSaveListener(this));
    }
}
