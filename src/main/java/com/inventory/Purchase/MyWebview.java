/*
 * Shows a web page inside an activity whose custom title bar has a return button wired to a close
 * listener. It takes the page address from the "url" intent extra and stops with a toast when
 * AppUtils reports no network. Otherwise it copies the saved user id and username from the
 * "user_info" preferences into cookies for the saved server, then loads the page with JavaScript
 * enabled.
 */
package com.inventory.Purchase;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Toast;

import com.welverex.invoice.R;
import com.welverex.util.AppUtils;

public class MyWebview extends Activity {
	WebView webView;
	ProgressDialog progressDialog;
    private String url;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.webview);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
		Button b = (Button) findViewById(R.id.returnButton);
		b.setOnClickListener(new MyWebviewCloseListener(this));
		
		Bundle extras = this.getIntent().getExtras();
		if (extras != null) 
		{
			url = extras.getString("url");
		}
		
		new AppUtils();
		if(!AppUtils.isNetworkConnected(getApplicationContext()))
    	{
			Toast.makeText(getApplicationContext(), getString(R.string.NetworkIsUnavailable), Toast.LENGTH_LONG).show();
			// Returning here leaves webView unset and no page loaded.
			return;
    	}
		
		
		webView = (WebView) findViewById(R.id.webview);
		
		// createInstance must run before CookieSyncManager.getInstance() at the sync call below,
		// which otherwise throws IllegalStateException.
		CookieSyncManager.createInstance(webView.getContext());
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		
		String cookie_userid=cookieManager.getCookie("userid");
		
		SharedPreferences preferences = getSharedPreferences("user_info",Context.MODE_PRIVATE);
		String server = preferences.getString("server", getString(R.string.weburl));
		String savedUserId = preferences.getString("userid", "0");
		
		// Cookies are rewritten only when no userid cookie exists or it differs from the saved id;
		// e.g. cookie 7 with saved 9 clears session cookies and sets userid=9. The saved id
		// defaults to "0" when none is stored.
		if(cookie_userid==null||!savedUserId.equals(cookie_userid))
		{
			cookieManager.removeSessionCookie();
			cookieManager.setCookie(server, "userid=" + savedUserId);
			cookieManager.setCookie(server, "username=" + preferences.getString("username", ""));
			CookieSyncManager.getInstance().sync();
		}
		if(cookie_userid!=null&&savedUserId!=null)
		{
			Log.i("cookie userid=", cookie_userid);
			Log.i("save userid=", savedUserId);
		}
		
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new MyWebviewClient(this));

		// Without a url extra a fixed default address is loaded.
		if(url!=null)
		{
			webView.loadUrl(url);
		}else
		{
			webView.loadUrl("http://www.vendor.example");
		}
		
	}
}
