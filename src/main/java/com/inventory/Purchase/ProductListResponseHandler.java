/*
 * Handles the text reply of a product request for ProductListOld. onStart shows a spinner dialog.
 * onText either sends the user to a purchase web page or loads rows. onError and onFinish close
 * the dialog, and onFinish also clears the loading flag. The activity's action field decides how
 * the rows are used: getdatalist appends to existing products, and search replaces them.
 */
package com.inventory.Purchase;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.welverex.invoice.R;
import com.welverex.net.TextResponseHandler;

final class ProductListResponseHandler extends TextResponseHandler {

	final ProductListOld productList;
	
	ProductListResponseHandler(ProductListOld productList){
		this.productList = productList;
	}
	
    @Override
    public void onText(String response) {
    	productList.progressDialog.dismiss();
        // A reply of exactly nopass shows a toast and opens a browser page; no rows are loaded.
        if ("nopass".equals(response)){
        	Toast.makeText(productList.getApplicationContext(), productList.getString(R.string.Please_Purchase_On_iosbuy_com), Toast.LENGTH_LONG).show();
    		//打开购买网页
        	Intent webIntent = new Intent("android.intent.action.VIEW",Uri.parse("http://www.shop.example/invoicing/buy.aspx"));
			productList.startActivity(webIntent);	
        }else
        {
        	Log.i("get response", response);
        	if ("getdatalist".equals(productList.action)){
        		// When products already exist, the reply is appended; when the list is empty,
        		// showProducts starts it fresh.
        		if (productList.products.size()>0){//数据加到结尾                		
            		ProductListOld.appendProducts(productList, response);               	
                }else{//清空以前列表数据                	
            	    ProductListOld.showProducts(productList, response);            	    
                }                
        	}else if ("search".equals(productList.action)){//搜索只能清空之前的表格数据                		
            	ProductListOld.showProducts(productList, response);            	     
            }
        	
        }         
        
    }
    
    @Override
    public void onError(Throwable error){
    	productList.progressDialog.dismiss();
    	// String.valueOf stops a null message from reaching Log.i, which rejects null text.
    	Log.i("OnFailure1!", String.valueOf(error.getMessage()));
    } 
 
    @Override
    public void onStart()
    {
    	// Each request creates a new dialog and replaces the reference that the other callbacks
    	// dismiss.
    	productList.progressDialog = new ProgressDialog(productList);
		productList.progressDialog.setCancelable(true);
		productList.progressDialog.setMessage("Loading...");
		productList.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		productList.progressDialog.setProgress(0);
		productList.progressDialog.show();
    	Log.i("EOH","onStart()");
    }
    @Override
    public void onFinish()
    {
    	productList.progressDialog.dismiss();
    	// loading is cleared only here, so it stays true until the finish callback runs.
    	productList.loading = false;
    	Log.d("onFinish","postfinish");
    }
}
