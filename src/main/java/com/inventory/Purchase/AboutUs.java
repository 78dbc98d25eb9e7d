/*
 * Shows an about screen with a custom title bar and a return button, and opens store pages in the
 * system browser from button clicks. The user's name and id are read from preferences before the
 * layout is set up.
 */
package com.inventory.Purchase;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.welverex.invoice.R;

public class AboutUs extends Activity {
	private String userName;
    private String userId;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// load user info from preferences
		  Log.i("aa","load supplier");
		  SharedPreferences sharepref = getSharedPreferences("user_info", Context.MODE_PRIVATE);
          this.userName = sharepref.getString("username", "0");
          this.userId = sharepref.getString("userid", "0");
          super.onCreate(savedInstanceState);
          // Custom title has to be requested before setContentView, and the title layout can only
          // be applied after it, so these three calls must keep this order.
          this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
          setContentView(R.layout.about);
          this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.titlebar_done);
          
          Button btnReturn = (Button) findViewById(R.id.returnButton);
          btnReturn.setOnClickListener(new AboutUsCloseListener(this));
	
	}

	/**
	 * 用系统默认的浏览器打开网页
	 * 
	 * @param url
	 *            网址
	 */
	private void openUrl(String url) {
		// Opens the URL with a VIEW intent; if no installed app handles it, startActivity throws
		// ActivityNotFoundException.
		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");
		Uri content_url = Uri.parse(url);
		intent.setData(content_url);
		startActivity(intent);
	}

	/**
	 * 按钮的点击事件
	 * 
	 * @param v
	 */
	public void onButtonClick(View v) {
		Intent intent = new Intent();
		String str = "";
		switch (v.getId()) {
		case R.id.buyButton:
			Log.i("ss", "1 click");
			str = getResources().getConfiguration().locale.getCountry(); 
			// The link opens only when the locale's country code is CN, TW or HK; elsewhere the
			// click only logs.
			if (str.equals("CN") || str.equals("TW") || str.equals("HK")){
				openUrl("http://store.example/item.htm?id=10001");
			}
			break;
		case R.id.buyWebButton:
			Log.i("ss", "2 click");
			str = getResources().getConfiguration().locale.getCountry(); 
			if (str.equals("CN") || str.equals("TW") || str.equals("HK")){
				openUrl("https://store.example/item.htm?id=10002");
			}
			break;
		// This button only logs.
		case R.id.paypalButton:
			Log.i("ss", "2 click");
			break;
		}
	}
}
