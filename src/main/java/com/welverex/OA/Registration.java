/*
 * Shows a paged list of records fetched from the server and lets the user tick rows. It can also
 * post a new record stamped with the saved position, address and current time. onCreate calls
 * locate, which saves lat, lng and a geocoded address into the user_info preferences, and then
 * loadPage(1); add reads those saved values back. List requests go through fetchData to an
 * asynchronous GET whose RegistrationResponseHandler receives this activity. The static
 * initAdapter and addAdapter take a reply of "|"-separated rows with comma-separated fields and
 * rebuild or extend items. Paging state (pageIndex, hasNoMore, loading) is shared between them and
 * onScrollStateChanged, which asks for the next page when the list settles at its end.
 */
package com.welverex.OA;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.welverex.invoice.R;
import com.welverex.net.HttpClientHolder;
import com.welverex.util.AppUtils;

import org.json.JSONObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class Registration extends Activity implements OnScrollListener {
    //变量
    private int lastVisibleIndex = 0;
    /**
     * Maps a row position (Integer) to Boolean true when that row is ticked; collectSelectedIds
     * treats a missing entry as unticked.
     */
    private HashMap checkedMap = null;
    /**
     * Each entry is one row string as received, its fields comma-separated; collectSelectedIds
     * takes the first field as the row's id.
     */
    ArrayList items = new ArrayList();//显示在List中的数据
    private String userRole, userId;
    /**
     * Taken from the starting intent's "flag" extra; loadPage sets it to "1" when absent.
     */
    public String flag;
    private int visibleCount;
    String action;
    ProgressDialog progressDialog;
    /**
     * A reply with fewer rows than this is taken as the last page; set to 50 in onCreate.
     */
    int pageSize;
    /**
     * Number of the last page appended; a scroll to the end asks for pageIndex + 1.
     */
    private int pageIndex;
    /**
     * Boxed flag, true once a short page has arrived; onScrollStateChanged then toasts "Load
     * finish" instead of loading.
     */
    Boolean hasNoMore;
    boolean loading;// a list request is in flight
    private String selectedIds, selectedRows;
    ListView listView;
    /**
     * The screen's one update listener: requesting updates again with it replaces its earlier
     * request, and onDestroy removes it.
     */
    private final LocationListener locationListener = new RegistrationLocationListener(this);
    private static AsyncHttpClient client;//调用HttpClient对象

    static {
        // Runs once when the class loads, so every Registration instance shares the client held by
        // HttpClientHolder.
        HttpClientHolder.getInstance();
        client = HttpClientHolder.getClient();
    }

    //变量 end
    /**
     * 本方法用于获得用户当前的位置 lat,lng
     */
    private void locate() {
        // Leaves without touching location services on devices that report no GPS hardware, even
        // if a network provider exists.
        if (!this.getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_LOCATION_GPS)) {
            return; // 检查是否存在硬件能力
        }
        String locationProvider = null;
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network_enabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        // With both providers off, the user is offered the settings dialog and nothing is stored.
        if (!gps_enabled && !network_enabled) {
            this.showGpsDialog();
            return;
        }
        // Offline, only a toast is shown; no updates are requested and no fix is saved.
        if (!AppUtils.isNetworkConnected(this.getApplicationContext())) {
            Toast.makeText(this.getApplicationContext(),
                    getString(R.string.NetworkIsUnavailable),
                    Toast.LENGTH_LONG).show();
            return;
        }
        locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);

        // 获取所有可用的位置提供器
        List<String> prodiverlist = locationManager.getAllProviders();
        for (String provider : prodiverlist) {
            Log.i("8023", "可用位置服务：" + provider);
        }

        // Coarse accuracy with no cost allowed; the chosen provider is only checked for null and
        // logged, while the loop below walks the enabled providers itself.
        Criteria criteria = new Criteria();
        criteria.setCostAllowed(false);
        criteria.setAccuracy(Criteria.ACCURACY_COARSE);
        locationProvider = locationManager.getBestProvider(criteria, true);
        Log.i("8023", "------位置服务：" + locationProvider);

        // 查找到服务信息
        if (locationProvider != null) {
            List<String> providers = locationManager.getProviders(true);
            for (String provider : providers) {
                // The update listener is registered for each enabled provider visited, and the loop
                // stops at the first provider that already has a cached fix, so later providers
                // get no listener.
                locationManager.requestLocationUpdates(provider, 1000, 0f,
                        locationListener);
                // A cached fix is saved as it is, without any check of its age.
                Location location = locationManager
                        .getLastKnownLocation(provider);
                if (location != null) {
                    Log.i("8023", "-------" + location);
                    double lat = location.getLatitude(); // 纬度
                    double lon = location.getLongitude(); // 经度
                    // lat and lng are committed before geocoding, so they are kept even when the
                    // address lookup throws or finds nothing; add reads "lat" back and treats its
                    // "0" default as no position.
                    SharedPreferences sp = getSharedPreferences("user_info",
                            MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("lat", String.valueOf(lat));
                    editor.putString("lng", String.valueOf(lon));
                    editor.commit();

                    List<Address> result = null;
                    Geocoder gc = new Geocoder(this);
                    try {
                        // Asks for at most one address; an IOException leaves result null and the
                        // stored address unchanged.
                        result = gc.getFromLocation(lat, lon, 1);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (result != null && result.size() > 0) {
                        Address address = result.get(0);
                        // Parts are joined with no separator, and a missing part becomes the text
                        // "null" in the concatenation, which replace strips: with only country "C"
                        // and locality "L" set, "CnullnullLnull..." becomes "CL".
                        editor.putString("address", (address.getCountryName() + address.getAdminArea() + address.getSubAdminArea() + address.getLocality() + address.getSubLocality() + address.getSubAdminArea() + address.getThoroughfare() + address.getSubThoroughfare()).replace("null", ""));
                        editor.commit();
                    }

                    Log.i("定位方式： ", locationProvider + "  " + "维度：" + lat
                            + "  " + "经度：" + lon);
                    break;
                }
            }
        } else {
            Log.i("定位方式： ",
                    "1.请检查网络连接 \n"
                            + "2.请打开我的位置");
        }
    }

    //加载列表
    private void loadPage(int pageId) {
        // Builds the page request from user_info, with "0" for any missing id or role, and sends
        // it through fetchData; the reply arrives asynchronously, so pageIndex is not changed
        // here.
        Log.i(" getPageList", " getPageList");
        SharedPreferences sp = getSharedPreferences("user_info", MODE_PRIVATE);
        String userId = sp.getString("userid", "0");
        String role = sp.getString("userrole", "0");
        String staffId = sp.getString("staffid", "0");
        RequestParams params = new RequestParams();//设置webservie 参数
        if (flag == null) flag = "1";
        Log.i("getpage pageId", String.valueOf(pageId));
        params.put("userid", userId);//
        params.put("pageid", String.valueOf(pageId));//设置pageid,
        params.put("staffid", staffId);
        params.put("role", role);
        params.put("flag", flag);
        params.put("table", "registration");
        action = "getdatalist";
        // The server base comes from preferences, falling back to the weburl string resource; the
        // path is appended directly, so the base must end with a separator.
        String weburl = sp.getString("server", getString(R.string.weburl)) + "httpbusiness/jxc/getList.ashx";//获取当前webservice 的url
        try {
            fetchData(params, weburl);
        } catch (Exception ex) {
            Log.i("ex", ex.getMessage());
        }

    }

    /**
     * Offline, a toast is shown and loading is left as it was, so no request counts as in flight.
     */
    private void fetchData(RequestParams params, String postUrl) {
        Log.i("aa", "getdata");
        if (!AppUtils.isNetworkConnected(this.getApplicationContext())) {
            Log.i("aa", "not connect");
            Toast.makeText(this.getApplicationContext(),
                    getString(R.string.NetworkIsUnavailable),
                    Toast.LENGTH_LONG).show();
            return;
        }

        // 去访问http服务
        Log.i("aa", "getdata");
        // loading goes true before the asynchronous GET starts; params may be null when the query
        // is already in postUrl, as from onActivityResult.
        loading = true;
        client.get(postUrl, params, new RegistrationResponseHandler(this));
        return;
    }

    /**
     * 将返回的一页数据追加到列表
     */
    static void addAdapter(Registration registration, String result) {
        // An empty reply is a page with no rows: it ends the paging.
        if (result.indexOf(",") >= 0 || result.length() == 0) {
            // The block runs only for a reply holding a comma or an empty one; any other reply
            // changes nothing, not even pageIndex.
            int i = 0;
            registration.getSharedPreferences("user_info", MODE_PRIVATE)
                    .getString("server", registration.getString(R.string.weburl));
            Log.i("addAdapter", "addAdapter");
            String[] rows = result.split("\\|");
            // An empty reply splits into one empty string, so 1 < 50 ends paging as well; a full
            // reply of 50 rows leaves hasNoMore as it was.
            if (rows.length < registration.pageSize) {
                registration.hasNoMore = Boolean.TRUE;
            }
            // pageIndex counts pages received, so the next scroll asks for the following page.
            registration.pageIndex++;
            // Every row of the reply is appended; an empty reply adds none.
            if (result.length() > 0) {
                // Empty strings from consecutive "|" are appended here too, while initAdapter
                // filters them out.
                for (; i < rows.length; i++) {
                    String row = "" + rows[i];
                    registration.items.add(row);
                }
            }
            // Redraws through the adapter found on the ListView, which requires initAdapter to
            // have bound one first.
            Log.i("addAdapter", "addAdapter");
            ((BaseAdapter) ((ListView) registration.findViewById(R.id.listView)).getAdapter()).notifyDataSetChanged();
        }
    }


    /**
     * 提示用户gps 未打开，询问是否启用
     */
    private void showGpsDialog() {
        // Not cancelable, so the user must pick Yes or No; each button has its own listener given
        // this activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(
                "Your GPS seems to be disabled, do you want to enable it?")
                .setCancelable(false)
                .setPositiveButton("Yes", new RegistrationLocationSettingsListener(this))
                .setNegativeButton("No", new RegistrationCancelListener(this));
        builder.create().show();
    }

    /**
     * 用返回的数据重建列表并绑定适配器
     */
    static void initAdapter(Registration registration, String result) {
        // Runs only when the reply holds a comma; otherwise the list and its adapter stay as they
        // were.
        if (result.indexOf(",") >= 0) {
            registration.items.clear();
            String[] rows = result.split("\\|");
            // Sets hasNoMore both ways, so a full page of 50 rows turns paging back on.
            registration.hasNoMore = rows.length < registration.pageSize ? Boolean.TRUE : Boolean.FALSE;
            if (rows.length > 0) {
                for (int i = 0; i < rows.length; i++) {
                    String row = "" + rows[i];
                    // Empty rows such as the middle one in "a,b||c,d" are dropped; trailing ones
                    // never appear because String.split removes them.
                    if (row.length() > 0) {
                        registration.items.add(row);
                    }
                }
            }
            registration.listView.setItemsCanFocus(false);
            // A new adapter is bound each time; this activity becomes the scroll listener only
            // here, so scroll paging starts after the first reply with a comma.
            registration.listView.setAdapter(new RegistrationListAdapter(registration));
            registration.listView.setOnItemClickListener(new RegistrationItemClickListener(registration));
            registration.listView.setOnScrollListener(registration);
        }
    }


    /**
     * 收集选中行的id列表
     */
    private String collectSelectedIds() {
        // Walks every list position; a ticked row adds the first comma field of its item to the id
        // list and its position to selectedRows. Rows 0 and 2 ticked with items "17,a" and "42,b"
        // give "#,17,42" and "#,0,2", which the replaces turn into "17,42" and "0,2"; with nothing
        // ticked both end as "".
        Log.i("getselectId", "getselectId");
        StringBuilder selectId = new StringBuilder("#");
        StringBuilder selectRowList = new StringBuilder("#");
        for (int row = 0; row < listView.getCount(); row++) {
            Boolean checked = ((Boolean) checkedMap.get(Integer.valueOf(row)));
            if (checked != null && checked) {
                Log.i("getid d", "aaa");
                String id = (String) items.get(row);
                selectId.append(",");
                selectRowList.append(",");
                selectRowList.append(String.valueOf(row));
                selectId.append(id.split("\\,")[0]);
            }
        }

        Log.i("getid ", selectId.toString());
        selectedRows = selectRowList.toString().replace("#,", "").replace("#",
                "");
        Log.i("selectRowList ", selectedRows);
        return selectId.toString().replace("#,", "").replace("#", "");
    }

    /**
     * Posts one new record built from the saved position, address and ids; the reply goes to
     * RegistrationSubmitHandler with this activity.
     */
    public void add(View view) {

        // 增加签到记录
        String tableData = "";
        SharedPreferences sp = getSharedPreferences("user_info", MODE_PRIVATE);
        String weburl = sp.getString("server", getString(R.string.weburl));
        String userId = sp.getString("userid", "0");
        String role = sp.getString("userrole", "0");
        String staffId = sp.getString("staffid", "0");
        String lat = sp.getString("lat", "0");
        String lng = sp.getString("lng", "0");
        String address = sp.getString("address", "0");
        // lat still at its "0" default means locate never saved a fix, so the location dialog is
        // shown instead of posting.
        if ("0".equals(lat)) {
            showGpsDialog();
            return;
        }
        // Ids and coordinates go in unquoted: staffid 5, userid 9, lat 31.2, lng 121.4 and address
        // A give {"staffid":5,"userid":9,"address":"A","lat":31.2,"lng":121.4,"addtime":'...'}|
        // with the local time in this pattern.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar ca = Calendar.getInstance();

        // Builds the row as JSON-like text with a trailing "|" row separator. The address is
        // quoted and escaped by JSONObject.quote; the time is single-quoted.
        tableData = "{\"staffid\":" + staffId + ",\"userid\":" + userId + ",\"address\":" + JSONObject.quote(address) + ",\"lat\":" + lat + ",\"lng\":" + lng + ",\"addtime\":'" + formatter.format(ca.getTime()) + "'}|";

        RequestParams params = new RequestParams();//设置webservie 参数
        params.put("tableData", tableData);
        params.put("userid", userId);
        params.put("role", role);
        params.put("mode", "add");
        params.put("table", "registration");
        action = "submitorder";
        String postUrl = weburl + "httpBusiness/adddata.ashx";//获取当前webservice 的url
        // The network check comes after the record is built; offline, nothing is sent and the
        // record is not kept.
        if (!AppUtils.isNetworkConnected(this.getApplicationContext())) {
            Toast.makeText(this.getApplicationContext(),
                    getString(R.string.NetworkIsUnavailable),
                    Toast.LENGTH_LONG).show();
            return;
        }
        try {
            client.post(postUrl, params, new RegistrationSubmitHandler(this));
        } catch (Exception ex) {
        }
    }

    /**
     * 底部按钮点击事件
     */
    @SuppressLint("UseValueOf")
    public void barButtonClick(View view) {
        SharedPreferences sp = getSharedPreferences("user_info", MODE_PRIVATE);
        String userId = sp.getString("userid", "0");
        Intent intent = new Intent();
        Boolean isNavigation = false;
        // Only the two bottom buttons below are handled; any other id does nothing.
        switch (view.getId()) {
            // 1.签到
            case R.id.buyButton:
                // 1.位置
                Log.i("ss", "1 click");
                // Ticked ids are kept in selectedIds; when at least one row is ticked, locate runs
                // again to refresh the saved position.
                selectedIds = this.collectSelectedIds();
                Log.i("selectRowList", this.selectedRows);
                if (selectedRows.length() == 0) {
                    Toast.makeText(this.getApplicationContext(),
                            getString(R.string.PleaseSelectARow),
                            Toast.LENGTH_LONG).show();
                    isNavigation = false;
                } else isNavigation = true;
                if (isNavigation) this.locate();

                break;
            // 5.刷新
            case R.id.refreshButton:
                Log.i("ss", "5 click");
                // Refresh empties the list on screen at once, then asks for page 1 again.
                items.clear();
                if (listView.getAdapter() != null) ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
                pageIndex = 1;
                loadPage(1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    android.content.Intent data) {
        Log.d("onActivityResult", "onActivityResult" + requestCode);
        // Only a successful result for request code 1 carrying a non-empty "sql" extra sends a
        // request; anything else is ignored.
        if (data == null) return;
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case 1:

                    Bundle extras = data.getExtras();
                    if (extras == null) {
                    } else {
                        Log.d("RESULT_OK ", "RESULT_OK 2");
                        String sql = extras.getString("sql");
                        if (sql == null || sql.length() <= 0) {
                            Log.i("sql is null", "sql is null");
                            return;
                        }
                        Log.d("RESULT_OK ", "RESULT_OK 3" + sql);

                        Log.i("sql=", String.valueOf(sql));

                        SharedPreferences sp = getSharedPreferences(
                                "user_info", MODE_PRIVATE);
                        String baseurl = sp.getString("server",
                                getString(R.string.weburl));

                        RequestParams params = new RequestParams();
                        action = "search";
                        // The first character of the extra is dropped and table, user and flag are
                        // appended: "?a=1" becomes "a=1&table=sell&userid=9&flag=1". The query
                        // rides in the URL, so fetchData gets null params.
                        String searchsql = sql.substring(1)
                                + "&table=sell&userid="
                                + sp.getString("userid", "0") + "&flag=" + flag;
                        String postUrl = baseurl
                                + "httpbusiness/jxc/SearchRegistration.ashx?"
                                + searchsql;

                        try {
                            fetchData(null, postUrl);

                        } catch (Exception ex) {
                            Log.i("ex", ex.getMessage());
                        }

                    }
                    break;
                default:
            }
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.i("aa", "00");
        super.onCreate(savedInstanceState);
        SharedPreferences sp = getSharedPreferences("user_info", MODE_PRIVATE);
        userRole = sp.getString("userrole", "0");
        userId = sp.getString("userid", "0");
        // The custom title feature must be requested before setContentView, and the title layout
        // set after it, as Android requires.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.workreport);
        // 设置标题自定义
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.titlebar_add);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            flag = extras.getString("flag");

        }
        TextView titleTextView = (TextView) findViewById(R.id.title);
        titleTextView.setText(getString(R.string.Registration));
        // Paging starts at page 1 with more pages assumed; pageSize is the short-page threshold
        // used by initAdapter and addAdapter.
        pageSize = 50;
        pageIndex = 1;
        hasNoMore = false;
        checkedMap = new HashMap();
        Button closeButton = (Button) findViewById(R.id.returnButton);
        closeButton.setOnClickListener(new RegistrationFinishListener(this));
        // listView must be assigned before any reply reaches initAdapter, which binds the adapter
        // to it.
        listView = (ListView) findViewById(R.id.listView);
        // locate runs first so a fix may already be saved when the user taps add; loadPage(1) then
        // sends the first list request.
        this.locate();

        // 1.加载数据
        this.loadPage(1);

    }

    @Override
    protected void onDestroy() {
        // Removing the listener ends the updates that locate requested; without it, providers
        // would keep delivering to a finished activity.
        super.onDestroy();
        ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(locationListener);
    }


    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        Log.i("onScroll", "visibleLastIndex" + lastVisibleIndex);
        // lastVisibleIndex is one past the last visible position: first 40 with 10 visible gives
        // 50, which equals items.size() when the last of 50 rows shows.
        this.visibleCount = visibleItemCount;
        lastVisibleIndex = firstVisibleItem + visibleItemCount;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        Log.i("onScrollStateChanged", "onScrollStateChanged");
        int count = items.size();
        Log.i("onScrollStateChanged", "count=" + count + " visibleLastIndex="
                + lastVisibleIndex);
        // Acts only when scrolling stops with the last row on screen; with paging ended it toasts
        // "Load finish" each time the list settles there.
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
                && lastVisibleIndex == count) {
            Log.i("LOADMORE", "loading...");
            if (!hasNoMore) {
                Log.i("LOADMORE", "loading");
                // The next page is asked for only while no list request is in flight; pageIndex
                // moves on when that page arrives, so a failed request asks for it again.
                if (!loading) loadPage(pageIndex + 1);
            } else {
                Log.i("not LOADMORE", "not load");
                Toast.makeText(this.getApplicationContext(), "Load finish",
                        Toast.LENGTH_LONG).show();
            }
        }
    }
}
