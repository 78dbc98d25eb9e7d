/*
 * Home screen of the inventory app. On creation it copies the bundled SQLite database into the
 * app's databases folder if it is not there yet, adds any missing Product and Images columns, and
 * builds a 15-cell grid whose positions openGridItem maps to feature screens. Login state lives in
 * the "user_info" preferences that every method here reads. openGridItem checks userid, userrole
 * and userpower there, and shows the login dialog instead of a screen while no user id is stored.
 * The login, register and server-URL dialogs replace their buttons' click handlers after show()
 * with listener classes that receive this page. Network posts all go through one class-wide HTTP
 * client.
 */
package com.inventory.Purchase;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.welverex.OA.ListOA;
import com.welverex.database.CountQuery;
import com.welverex.database.InvoicingDatabase;
import com.welverex.invoice.R;
import com.welverex.net.HttpClientHolder;
import com.welverex.update.UpdateManager;
import com.welverex.util.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;

public class IndexPage extends Activity {

	/**
	 * Icon for each grid cell. Index i pairs with gridText[i] in onCreate and with case i in
	 * openGridItem, so all three must change together. onCreate walks gridText using this array's
	 * length.
	 */
	private Integer[] gridIcons = new Integer[] { R.drawable.shoppingcart,
			R.drawable.sale, R.drawable.store, R.drawable.retour,
			R.drawable.refresh, R.drawable.report, R.drawable.network,
			R.drawable.rmb, R.drawable.base,
			R.drawable.shouldcharged, R.drawable.workreport,
			R.drawable.orders, R.drawable.shoppingbag, R.drawable.cube,
			R.drawable.about
	};

	/**
	 * Filled from preferences: username by the login and register dialogs, userPower by onCreate
	 * and openGridItem.
	 */
	String username, userPower;

	/**
	 * Set by showServerUrlDialog to the URL field of the dialog it shows, and null until that
	 * dialog has been opened.
	 */
	EditText serverUrlText;

	int selectedIndex;

	/**
	 * Returns the MD5 digest of the bytes from s.getBytes(), which uses the platform default
	 * charset, as lowercase hex with two characters per byte, so 32 characters in all. Returns an
	 * empty string when MD5 is unavailable.
	 */
	public final static String md5(String s) {
		try {
			MessageDigest mdInst = MessageDigest.getInstance("MD5");
			mdInst.update(s.getBytes());
			byte[] md = mdInst.digest();
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < md.length; i++) {
				// Masking to 0..255 stops negative bytes from sign-extending: byte -1 becomes 255
				// and gives "ff" rather than "ffffffff".
				int val = ((int) md[i]) & 0xff;
				String _s = Integer.toHexString(val);
				// Left-pads values below 16: 10 gives "a", which is padded to "0a".
				while (_s.length() < 2)
					_s = "0" + _s;
				sb.append(_s);
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * Shows the login dialog with the last stored username filled in and an empty password.
	 */
	final void showLoginDialog() {
		LayoutInflater factory = LayoutInflater.from(this);
		final View textEntryView = factory.inflate(R.layout.login, null);
		final EditText txtUserName = (EditText) textEntryView
				.findViewById(R.id.txtUsername);
		final EditText txtPwd = (EditText) textEntryView
				.findViewById(R.id.txtPassword);

		txtUserName.requestFocus();

		SharedPreferences userInfo = getSharedPreferences("user_info",
				MODE_PRIVATE);
		username = userInfo.getString("username", "");

		txtUserName.setText(username, TextView.BufferType.EDITABLE);
		txtPwd.setText("", TextView.BufferType.EDITABLE);

		// Both the login and the register listeners given to the builder are superseded by the
		// handlers attached after show(). The neutral cancel button keeps its no-op, and the
		// dialog dismisses itself after it.
		AlertDialog dlgLogin = new AlertDialog.Builder(this)
				.setTitle(R.string.login)
				.setView(textEntryView)
				.setPositiveButton(R.string.login,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {

							}
						})
				.setNegativeButton(R.string.register,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {

								dialog.dismiss();
								showRegisterDialog();
							}
						})
				.setNeutralButton(R.string.cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {

							}

						}).create();
		dlgLogin.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		// show() must come before getButton, which returns null until the dialog's views are
		// built. A listener set on the Button itself replaces the dialog's own handler, so a click
		// no longer dismisses the dialog by default.
		dlgLogin.show();
		Button posButton = dlgLogin.getButton(DialogInterface.BUTTON_POSITIVE);
		posButton.setOnClickListener(new LoginClickListener(this,
				txtUserName, txtPwd, dlgLogin));
		Button negButton = dlgLogin.getButton(DialogInterface.BUTTON_NEGATIVE);
		// This replaces the builder's register listener for the negative button.
		negButton.setOnClickListener(new DialogDismissListener(this, dlgLogin));
	}

	/**
	 * Shows a dialog for editing the "server" preference, filled with the stored value or with
	 * R.string.weburl when none is stored. The field is kept in page.serverUrlText so it stays
	 * reachable after this method returns.
	 */
	static void showServerUrlDialog(IndexPage page) {
		LayoutInflater factory = LayoutInflater.from(page);
		final View serverView = factory.inflate(R.layout.set_server_url, null);
		page.serverUrlText = (EditText) serverView
				.findViewById(R.id.EditTextServerURL);

		SharedPreferences userInfo = page.getSharedPreferences("user_info",
				MODE_PRIVATE);
		String server = userInfo.getString("server",
				page.getString(R.string.weburl).toString());
		page.serverUrlText.setText(server);

		AlertDialog dlgServer = new AlertDialog.Builder(page)
				.setTitle("Set connect url")
				.setView(serverView)
				.setPositiveButton(R.string.OK, new IndexPageNoopListener(page))
				.create();
		dlgServer.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		// show() comes first so getButton returns the created button. The OK handler set below
		// replaces the builder's one, so a click no longer dismisses the dialog by default.
		dlgServer.show();
		Button posButton = dlgServer.getButton(DialogInterface.BUTTON_POSITIVE);
		posButton.setOnClickListener(new ServerSaveListener(page, dlgServer));
		Button negButton = dlgServer.getButton(DialogInterface.BUTTON_NEGATIVE);
		negButton.setOnClickListener(new DismissDialogListener(page, dlgServer));
	}

	ProgressDialog progressDialog;

	/**
	 * Copies input to output in 1024-byte chunks until read returns -1. Neither stream is flushed
	 * or closed here; the caller does that.
	 */
	private static void copyStream(InputStream input, OutputStream output)
			throws IOException {
		Log.i("copy file", "copy file");
		byte[] buffer = new byte[1024];
		int bytesRead;
		while ((bytesRead = input.read(buffer)) != -1) {
			output.write(buffer, 0, bytesRead);
		}

	}

	// 打开九宫格中对应的功能，未登录时先弹出登录框
	static void openGridItem(IndexPage page, int position) {
		// Any exception thrown below ends in the catch at the bottom, for example from a failed
		// count query, a non-numeric count or a power segment with fewer entries than position +
		// 1.
		try {
			SharedPreferences userInfo = page.getSharedPreferences(
					"user_info", MODE_PRIVATE);
			// A missing, "0" or empty user id counts as not logged in; "0" is also the default
			// when the key is absent.
			String userId = userInfo.getString("userid", "0");
			String userRole = userInfo.getString("userrole", "0");
			page.userPower = userInfo.getString("userpower", "");

			if ("0".equals(userId) || "".equals(userId)) {
				page.showLoginDialog();
				return;
			}

			if ("2".equals(userRole) && page.userPower.length() > 0) {
				String[] powers = page.userPower.split("\\#");
				if (powers.length > 0
						&& "0".equals(powers[0].split("\\.")[position])) {
					Toast.makeText(
							page.getApplicationContext(),
							page.getString(R.string.you_have_no_power_to_use_this_function),
							Toast.LENGTH_LONG).show();
					return;
				}
			}

			if (position != 6) {
				String isBuyPro = userInfo.getString("isbuypro", "0");
				Log.i("isbuy", isBuyPro);
				// These queries run on every grid click except position 6. With isbuypro "0" the
				// && chain parses the counts left to right and stops at the first one above 20. A
				// non-numeric count throws into the catch, so no screen opens.
				String invoicingCount = InvoicingDatabase
						.queryFirstValue("select count(id) as num from invoicing ");
				String costCount = InvoicingDatabase
						.queryFirstValue("select count(id) as num from cost");
				String supplierCount = InvoicingDatabase
						.queryFirstValue("select count(id) as num from supplier");
				String productCount = InvoicingDatabase
						.queryFirstValue("select count(id) as num from product");
				Log.i("isbuy", "isbuy=" + isBuyPro + " num1=" + invoicingCount
						+ " num2=" + costCount + " num3=" + supplierCount);
				// 只解析记录数，结果不再使用
				if ("0".equals(isBuyPro)
						&& Integer.parseInt(invoicingCount) <= 20
						&& Integer.parseInt(costCount) <= 20
						&& Integer.parseInt(supplierCount) <= 20) {
					Integer.parseInt(productCount);
				}
			}

			// Every screen starts with request code 0. Purchase gets flag "1" for purchase, "3"
			// for sale, "2" for purchase return and "4" for sale return, at grid positions 0, 1, 3
			// and 4, the same flags ListPay uses.
			Intent intent = new Intent();
			Bundle bundle;
			switch (position) {
			case 0:
				Log.i("aa", "goto");
				bundle = new Bundle();
				bundle.putString("flag", "1");
				intent.putExtras(bundle);
				intent.setClass(page, Purchase.class);
				page.startActivityForResult(intent, 0);
				break;
			case 1:
				bundle = new Bundle();
				bundle.putString("flag", "3");
				intent.putExtras(bundle);
				intent.setClass(page, Purchase.class);
				page.startActivityForResult(intent, 0);
				break;
			case 2:
				intent.setClass(page, Stock.class);
				page.startActivityForResult(intent, 0);
				break;
			case 3:
				bundle = new Bundle();
				bundle.putString("flag", "2");
				intent.putExtras(bundle);
				intent.setClass(page, Purchase.class);
				page.startActivityForResult(intent, 0);
				break;
			case 4:
				bundle = new Bundle();
				bundle.putString("flag", "4");
				intent.putExtras(bundle);
				intent.setClass(page, Purchase.class);
				page.startActivityForResult(intent, 0);
				break;
			case 5:
				bundle = new Bundle();
				bundle.putString("flag", "1");
				intent.putExtras(bundle);
				intent.setClass(page, Trend.class);
				page.startActivityForResult(intent, 0);
				break;
			case 6:
				intent.setClass(page, BackUp.class);
				page.startActivityForResult(intent, 0);
				break;
			case 7:
				bundle = new Bundle();
				bundle.putString("flag", "1");
				intent.putExtras(bundle);
				intent.setClass(page, Account.class);
				page.startActivityForResult(intent, 0);
				break;
			case 8:
				bundle = new Bundle();
				bundle.putString("flag", "1");
				intent.putExtras(bundle);
				intent.setClass(page, BaseData.class);
				page.startActivityForResult(intent, 0);
				break;
			case 9:
				intent.setClass(page, ListPay.class);
				page.startActivityForResult(intent, 0);
				break;
			case 10:
				intent.setClass(page, ListOA.class);
				page.startActivityForResult(intent, 0);
				break;
			case 11:
				intent.setClass(page, OrderNavigate.class);
				page.startActivityForResult(intent, 0);
				break;
			// Positions 12 and 13 open the web view on a fixed page passed as the "url" extra.
			case 12:
				bundle = new Bundle();
				bundle.putString("url",
						"http://www.vendor-site.example/app/macinvoice.htm");
				intent.putExtras(bundle);
				intent.setClass(page, MyWebview.class);
				page.startActivityForResult(intent, 0);
				break;
			case 13:
				bundle = new Bundle();
				bundle.putString("url",
						"http://www.vendor-site.example/app/invoiceServer.htm");
				intent.putExtras(bundle);
				intent.setClass(page, MyWebview.class);
				page.startActivityForResult(intent, 0);
				break;
			case 14:
				intent.setClass(page, AboutUs.class);
				page.startActivityForResult(intent, 0);
				break;
			}
		} catch (Exception e) {
			// An exception with a null message shows nothing. Otherwise the dialog is not
			// cancelable and can only be left with YES or NO.
			if (e.getMessage() != null) {
				String message = e.getMessage();
				AlertDialog.Builder builder = new AlertDialog.Builder(page);
				builder.setTitle("");
				builder.setMessage(message);
				builder.setCancelable(false)
						.setPositiveButton("YES",
								new IndexExitListener(page))
						.setNegativeButton("NO",
								new IndexDialogCancelListener(page));
				builder.show();
			}
		}
	}

	/**
	 * Opens AboutUs the same way as grid position 14.
	 */
	static void openAboutUs(IndexPage page) {
		Intent intent = new Intent();
		intent.setClass(page, AboutUs.class);
		page.startActivityForResult(intent, 0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Labels in grid order. Entry i must match gridIcons[i], because the adapter loop below
		// indexes this array by the icon array's positions.
		String[] gridText = { this.getString(R.string.Purchase),
				this.getString(R.string.Sell),
				this.getString(R.string.Stock),

				this.getString(R.string.PurchaseReturns),
				this.getString(R.string.SellReturns),
				this.getString(R.string.Statistics),
				this.getString(R.string.BackUp),
				this.getString(R.string.Account),
				this.getString(R.string.BaseData),
				this.getString(R.string.ShouldPay),
				this.getString(R.string.MobileOffice),
				this.getString(R.string.Order),
				this.getString(R.string.MACVersion),
				this.getString(R.string.Intranet),
				this.getString(R.string.More) };

		Log.i("loadindex", "loadindex");

		// Stored before the databases path below is built from it.
		AppUtils.packageName = this.getApplicationContext().getPackageName();
		Log.i("tag", "copyAssetsToSdCard");
		// The source database is the first file inside the first entry of the asset root, so the
		// asset folder must keep the database as its first file.
		AssetManager assetManager = this.getAssets();
		String[]files = null;
		try {
			files = assetManager.list("");
		} catch (IOException e) {
			Log.i("tag", e.getMessage());
		}
		Log.i("path=", files[0].toString());
		String[] dbfiles=null;
		try
		{
			dbfiles = assetManager.list(""+files[0]);
		}
		catch(IOException e)
		{
			Log.i("getfileerror",e.getMessage());
		}
		Log.i("dbfiles.length", ""+dbfiles.length);
		Log.i("dbfiles",dbfiles[0].toString());


		String sourcePath=""+files[0]+ File.separator+dbfiles[0];
		File dbPat = new File(sourcePath);

		if (!dbPat.exists()) {
			Log.i("tag","sourcePath not exists");
			dbPat.mkdir();
		}
		else
		{
			Log.i("tag","sourcePath  exists");

		}

		File dbPath=null;
		// The database is copied to the app's internal databases folder, with or without external storage.
		boolean sdMounted = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		{
			File sdRoot = Environment.getExternalStorageDirectory();
			String sdPath = sdRoot.getAbsolutePath();
			Log.i("path" , sdPath);
			// The target is the app's private databases folder, built from the package name and
			// independent of the external storage path read above.
			String dbpath="/data/data/"+AppUtils.packageName+"/databases/";
			dbPath = new File(dbpath);

			if (!dbPath.exists()) {
				Log.i("tag","dir not exists");
				dbPath.mkdir();
			}
			else
			{
				Log.i("tag","dir  exists");

			}



			//用来复制db数据库
			String dbfile=dbpath+"Invoicing.sqlite";


			Log.i("dbfile",dbfile);
			File file = new File(dbpath);


			if (!file.exists())
			{
				file.mkdirs();
				Log.i("create db path","create db path");

			}
			else
			{
				Log.i("tag","dir exists");

			}

			// The copy runs only while Invoicing.sqlite is absent, so an existing database is
			// never overwritten. A failed copy is only logged.
			if(!new File(dbfile).exists()) {
				Log.i("tag" , "db not exists");
				try {
					// 得到资源中的asset数据流

					InputStream in = assetManager.open(sourcePath);
					Log.i("tag" , "open file");

					OutputStream out = new FileOutputStream(dbfile);

					copyStream(in, out);
					in.close();
					out.flush();
					out.close();
					Log.i("tag", "copy success");
				} catch(Exception e) {
					Log.i("tag", e.getMessage());
				}
			}
			else
			{
				Log.i("tag","db exists");
			}

		}
		// This notice comes after the copy, so the copy runs whether or not storage is mounted.
		if (!sdMounted) {
			AppUtils.showMessageDialog(this, "你的手机不支持sd卡，将无法使用");
		}

		// The custom title feature has to be requested before setContentView, and its layout set
		// after it.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.index);

		getWindow().setFeatureInt(
				Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar_main);
		this.selectedIndex = 0;

		SharedPreferences userInfo = getSharedPreferences("user_info",
				MODE_PRIVATE);
		this.userPower = userInfo.getString("userpower", "");

		SharedPreferences.Editor editor = userInfo.edit();
		// The fixed address is stored only until one is saved in the server URL dialog.
		editor.putString("server", userInfo.getString("server", "http://www.vendor-site.example/"));
		editor.commit();

		// Schema upgrade: each check looks for the column name anywhere in the table's CREATE text
		// in sqlite_master and adds the column only when it is absent, so later starts change
		// nothing. LIKE ignores ASCII case, so a column spelt in another case also counts as
		// present.
		SQLiteDatabase db = InvoicingDatabase.openDatabase();
		int count = CountQuery
				.queryInt("SELECT count(*) as count  FROM sqlite_master  where name='Product' and sql like('%Parameter%')");

		if (count == 0) {
			db.execSQL("ALTER TABLE Product  ADD COLUMN Parameter VARCHAR");
		} else {
			Log.i("==", "Parameter exists");
		}
		count = CountQuery
				.queryInt("SELECT count(*) as count  FROM sqlite_master  where name='Product' and sql like('%WarehouseId%')");
		if (count == 0) {
			db.execSQL("ALTER TABLE Product  ADD COLUMN WarehouseId INTEGER DEFAULT 0");
		}

		count = CountQuery
				.queryInt("SELECT count(*) as count  FROM sqlite_master  where name='Product' and sql like('%userid%')");
		if (count == 0) {
			db.execSQL("ALTER TABLE Product  ADD COLUMN userid INTEGER DEFAULT 0");
		}
		count = CountQuery
				.queryInt("SELECT count(*) as count  FROM sqlite_master  where name='images' and sql like('%userid%')");
		if (count == 0) {
			db.execSQL("ALTER TABLE Images  ADD COLUMN userid INTEGER DEFAULT 0");
		}

		// Closed once all four checks have run.
		db.close();

		Button configButton = (Button) this.findViewById(R.id.configButton);
		configButton.setOnClickListener(new IndexPageButtonListener(this));

		GridView gridview = (GridView) findViewById(R.id.MainActivityGrid);

		// The adapter binds each map's ItemImage and ItemText keys to the views with the same ids
		// in griditem.
		ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < gridIcons.length; i++) {

			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("ItemImage", gridIcons[i]);// 添加图像资源的ID
			map.put("ItemText", "" + gridText[i]);
			lstImageItem.add(map);

		}
		SimpleAdapter saImageItems = new SimpleAdapter(this, lstImageItem,
				R.layout.griditem,
				// 动态数组与ImageItem对应的子项
				new String[] { "ItemImage", "ItemText" },

				// griditem 布局中的 ImageView 和 TextView ID
				new int[] { R.id.ItemImage, R.id.ItemText });

		// 添加并且显示
		gridview.setAdapter(saImageItems);

		gridview.setOnItemClickListener(new IndexItemClickListener(this));

		// The update and purchase checks run each time this page is created.
		UpdateManager.checkUpdate(this);
		UpdateManager.checkPurchase(this);
		String username = userInfo.getString("username", "");

		// The greeting appears only when a username is stored, and onResume refreshes it.
		if (username != null && username.length() > 0) {
			TextView welcome = (TextView) this
					.findViewById(R.id.weicomeTextView);
			welcome.setText("Hi:".concat(username));
		}

		// Crash reporting is set up last, after the layout and database work.
		com.tencent.bugly.crashreport.CrashReport.initCrashReport(getApplicationContext(), "BUGLY_APP_ID", false);

	}

	// 记录用户首次点击返回键的时间
	private static long firstTime;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back exits only when it comes within 2000 ms of the press that showed the toast.
		// firstTime is static and starts at 0, so the first press always shows the toast. Example:
		// presses at t and t+1500 exit. Presses at t and t+2500 show the toast again and restart
		// the window.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if (System.currentTimeMillis() - firstTime > 2000) {
				System.out.println(1);
				Toast.makeText(this, "再按一次退出", Toast.LENGTH_LONG).show();
				firstTime = System.currentTimeMillis();
			} else {
				finish();
				// System.exit(0) ends the whole process, not only this activity.
				System.exit(0);
			}
			// Returning true consumes the press, so the default back handling never runs for it.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * One HTTP client for the whole class, taken from HttpClientHolder when the class loads and
	 * used by postRequest.
	 */
	private static AsyncHttpClient httpClient;

	static {
		HttpClientHolder.getInstance();
		httpClient = HttpClientHolder.getClient();
	}

	/**
	 * True when str parses as a decimal int. Null, empty text, non-digits and values beyond the
	 * int range, such as "3000000000", give false.
	 */
	public static boolean isInteger(String str) {
		try {
			Integer.parseInt(str);
			return true;
		} catch (NumberFormatException nfe) {
			return false;
		}

	}

	/**
	 * Posts params to url on the shared client with a RegisterCallback bound to this page. With no
	 * network it only shows a toast and sends nothing.
	 */
	public final void postRequest(RequestParams params, String url) {
		AppUtils appUtils = new AppUtils();
		if (!appUtils.isNetworkConnected(getApplicationContext())) {
			Toast.makeText(
					getApplicationContext(),
					this.getString(com.welverex.invoice.R.string.NetworkIsUnavailable),
					Toast.LENGTH_LONG).show();
			return;
		}
		Log.i("weburl", url);

		httpClient.post(url, params, new RegisterCallback(this));

	}

	// 界面按钮点击
	public void barButtonClick(View view) {

		// Dispatches on the clicked view's id; ids not listed do nothing.
		int id = view.getId();

		switch (id) {

		case R.id.userButton:

			Intent intent = new Intent();
			intent.setClass(this, UserSpace.class);
			startActivityForResult(intent, 0);

			break;
		case R.id.logoutButton:
			SharedPreferences userInfo = getSharedPreferences("user_info",
					MODE_PRIVATE);
			// Logout clears userid and name but keeps username, so the login dialog stays filled
			// in. commit() writes synchronously, which matters because the process is killed right
			// after.
			SharedPreferences.Editor editor = userInfo.edit();
			editor.putString("userid", "");
			editor.putString("name", "");
			editor.commit();
			android.os.Process.killProcess(android.os.Process.myPid());

			break;

		case R.id.loginButton:
			this.showLoginDialog();

			break;

		case R.id.registerButton:
			this.showRegisterDialog();
			break;
		}

	}

	/**
	 * Shows the register dialog with the stored username and email filled in; both password fields
	 * start empty.
	 */
	final void showRegisterDialog() {
		LayoutInflater factory = LayoutInflater.from(this);
		final View textEntryView = factory.inflate(R.layout.register, null);
		final EditText txtUserName = (EditText) textEntryView
				.findViewById(R.id.txtUsername);
		final EditText txtPwd = (EditText) textEntryView
				.findViewById(R.id.txtPassword);
		final EditText txtcPwd = (EditText) textEntryView
				.findViewById(R.id.txtPassword2);
		final EditText txtEmail = (EditText) textEntryView
				.findViewById(R.id.txtEmail);
		txtUserName.requestFocus();

		SharedPreferences userInfo = getSharedPreferences("user_info",
				MODE_PRIVATE);
		username = userInfo.getString("username", "");
		String email = userInfo.getString("email", "");
		txtUserName.setText(username, TextView.BufferType.EDITABLE);
		txtEmail.setText(email, TextView.BufferType.EDITABLE);

		AlertDialog dlgLogin = new AlertDialog.Builder(this)
				.setTitle(R.string.register)
				.setView(textEntryView)
				.setPositiveButton(R.string.register,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {

							}
						})
				.setNegativeButton(R.string.cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {

							}
						}).create();
		dlgLogin.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		dlgLogin.show();
		// Only the register button gets a replacement handler, so a click on it no longer
		// dismisses the dialog by default. Cancel keeps the builder's no-op and closes the dialog.
		// The confirm field txtcPwd is passed along with the password.
		Button posButton = dlgLogin.getButton(DialogInterface.BUTTON_POSITIVE);
		posButton.setOnClickListener(new RegisterClickListener(this,
				txtUserName, txtPwd, txtEmail, txtcPwd, dlgLogin));

	}

	@Override
	protected void onResume() {
		super.onResume();
		SharedPreferences userInfo = getSharedPreferences("user_info",
				MODE_PRIVATE);
		String username = userInfo.getString("username", "");

		// Refreshes the greeting each time the page returns to the front. The view lookup is
		// checked for null here, unlike in onCreate.
		if (username != null && username.length() > 0) {
			TextView welcome = (TextView) this
					.findViewById(R.id.weicomeTextView);
			if (welcome != null)
				welcome.setText("Hi:".concat(username));
		}

	}

	/**
	 * Created with this page as the instance is constructed.
	 */
	DialogInterface.OnClickListener dialogListener = new IndexPageConfirmListener(
			this);

}
