/*
 * Starts the two server checks, purchase and version. Each stores the given context in appContext,
 * reads userid and server from the user_info preferences, and stops when userid is 0, which is
 * also the default when it is absent. It then builds a parameter map that ServerCheckTask sends
 * only when a network is connected. Replies go to BuyResponseHandler or VersionResponseHandler,
 * which read appContext back.
 */
package com.welverex.update;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.welverex.http.ServerCheckTask;
import com.welverex.invoice.R;
import com.welverex.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

public final class UpdateManager
{
	/**
	 * Shared by both checks and both response handlers; each call replaces it, so the handlers see
	 * the context of the latest call.
	 */
	public static Context appContext;
	public static void checkPurchase(Context context)
	{
		appContext = context;
		AppUtils au = new AppUtils();
		String version = au.getVersionName(context.getApplicationContext());
		Log.i("version", version);
		SharedPreferences sharedPreferences = context.getSharedPreferences("user_info",
				Context.MODE_PRIVATE);
		String userid = sharedPreferences.getString("userid", "0");
		String buypro = sharedPreferences.getString("isbuypro", "0");
	
		 if(!"0".equals(userid)){
		       String server=sharedPreferences.getString("server", context.getString(R.string.weburl));
		       // The stored server, or the weburl resource when none is stored, is a plain prefix,
		       // so it must end with a slash for the endpoint path to join correctly.
		       String updateurl=server+"httpBusiness/CheckIsBuy.ashx";
				 
			   Map<String, String> params = new HashMap<String, String>();
			   // The endpoint travels in the same map as the request fields, under the url key.
			   params.put("url", updateurl);
			   params.put("appname", "buyAndroidApp");
		       params.put("appid","1002");
		       params.put("version",version);
		       params.put("language","cn");
		       params.put("userid",userid);
		       if(AppUtils.isNetworkConnected(context)){
		    	   new ServerCheckTask(new BuyResponseHandler()).execute(params);
		       }
		 }
	}
	public static void checkUpdate(Context context)
	{
		appContext = context;
       
       SharedPreferences sharedPreferences = context.getSharedPreferences("user_info",
			Context.MODE_PRIVATE);
		String version = AppUtils.getVersionName(context.getApplicationContext());
		 String server=sharedPreferences.getString("server", context.getString(R.string.weburl));
		 String userid = sharedPreferences.getString("userid", "0");
		 if(userid.equals("0")){ return;}
		 String updateurl=server+"httpBusiness/CheckVersion.ashx";
		 
		 Map<String, String> params = new HashMap<String, String>();
		   params.put("url", updateurl);
		   params.put("appname", "InvoiceAndroidStandAlone");
	       params.put("appid","1002");
	       params.put("version",version);
	       params.put("language","cn");
	       params.put("userid",userid);
	       if(AppUtils.isNetworkConnected(context)){
	    	   new ServerCheckTask(new VersionResponseHandler()).execute(params);
	       }
	        	 
	}
	 
}
