/*
 * Stores the purchase check result in the user_info preferences under isbuypro, using the context
 * UpdateManager saved. Only an all-digit reply is used: a value above 80, such as 95, is kept as
 * is, while 80 or less stores 0. Any other reply changes nothing.
 */
package com.welverex.update;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.welverex.http.ResponseListener;

final class BuyResponseHandler implements ResponseListener {

	@Override
	public void onResponse(String response) {
		Log.i("buy", "check response buy="+response);
		 Context appContext= UpdateManager.appContext;
		 String isnum=response;
		 if(isnum.matches("\\d+")){
			 if(Integer.parseInt(isnum)>80){//购买了，
				 SharedPreferences sharedPreferences = appContext.getSharedPreferences("user_info",
							Context.MODE_PRIVATE); 
			     SharedPreferences.Editor editor = sharedPreferences.edit();//获取编辑器
			     editor.putString("isbuypro",String.valueOf(isnum));
			     editor.commit();//提交修改
				}else
				{
					 SharedPreferences sharedPreferences = appContext.getSharedPreferences("user_info",
								Context.MODE_PRIVATE); 
				     SharedPreferences.Editor editor = sharedPreferences.edit();//获取编辑器
				     editor.putString("isbuypro","0");
				     editor.commit();//提交修改
				}
		 }
	}
}
