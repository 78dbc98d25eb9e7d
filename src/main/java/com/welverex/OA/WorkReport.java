/*
 * Shows a paged, searchable list of rows fetched from the server, each turned into a map of Id,
 * Username, DateTime, Content and an optional image. loadPage and search build GET parameters and
 * go through fetchData, whose WorkReportResponseHandler receives this activity. The static
 * initAdapter and addAdapter turn a reply of "|"-separated rows with comma-separated fields into
 * items, then rebuild or extend the list. The search text is kept so pages fetched by scrolling
 * keep the same filter. Paging state (pageIndex, hasNoMore, loading) is shared with
 * onScrollStateChanged, and showImage and add open other screens under request code 1.
 */
package com.welverex.OA;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.welverex.ImagesLoad.ImageShowActivity;
import com.welverex.invoice.R;
import com.welverex.net.HttpClientHolder;
import com.welverex.util.AppUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class WorkReport extends Activity implements OnScrollListener {

    private static AsyncHttpClient client;//调用HttpClient对象
    private HashMap checkedMap = null;
    /**
     * View ids for the three columns, resolved by name in initAdapter and passed to the adapter in
     * the same order as the column names.
     */
    int[] columnIds;
    ProgressDialog progressDialog;
    /**
     * Each entry is a HashMap with keys Id, Username, DateTime, Content and, when the row has it,
     * image; created in onCreate.
     */
    ArrayList items;// 显示在列表中的数据
    /**
     * Null until initAdapter first builds it, which is why search checks it before notifying.
     */
    WorkReportListAdapter adapter;// 数据适配对象
    ListView listView;
    EditText searchEdit;
    private String userRole;
    private int pageIndex;
    private int visibleCount;
    Boolean hasNoMore;
    boolean loading;// a list request is in flight
    String action;
    /**
     * Both come from the starting intent's extras; loadPage and search set flag to "1" when it is
     * absent.
     */
    public String flag, mode;
    private ArrayList cache = new ArrayList();
    /**
     * Read once in onCreate; showImage builds its path from userId.
     */
    String userId, server;
    int pageSize;
    private String searchContent = "";// text of the last search

    static {
        // Runs once when the class loads, so every WorkReport instance shares the client held by
        // HttpClientHolder.
        HttpClientHolder.getInstance();
        client = HttpClientHolder.getClient();
    }

    /**
     * 加载列表
     */
    private void loadPage(int pageId) {
        // Unlike Registration, the role sent is fixed at "1" and no staff id is sent.
        SharedPreferences sp = getSharedPreferences("user_info",
                MODE_PRIVATE);
        String userId = sp.getString("userid", "0");
        RequestParams params = new RequestParams();//设置webservie 参数
        if (flag == null) flag = "1";
        params.put("userid", userId);
        params.put("pageid", String.valueOf(pageId));
        params.put("flag", flag);
        params.put("table", "workreport");
        params.put("role", "1");
        // Later pages keep the filter of the last search.
        params.put("content", searchContent);
        action = "getdatalist";
        String weburl = sp.getString("server", getString(R.string.weburl)) + "httpbusiness/jxc/getList.ashx";//获取当前webservice 的url
        try {
            fetchData(params, weburl);
        } catch (Exception ex) {
            Log.i("ex", ex.getMessage());
        }
    }


    /**
     * 检查网络后以GET 方式请求 postUrl
     */
    @SuppressWarnings("deprecation")
    final void fetchData(RequestParams params, String postUrl) {
        // Offline, a toast is shown and nothing is sent; otherwise loading goes true before the
        // asynchronous GET. params may be null when the query is already in postUrl.
        Log.i("postUrl", postUrl);
        if (!AppUtils.isNetworkConnected(this.getApplicationContext())) {
            Toast.makeText(this.getApplicationContext(),
                    getString(R.string.NetworkIsUnavailable),
                    Toast.LENGTH_LONG).show();
            return;
        }
        loading = true;
        client.get(postUrl, params, new WorkReportResponseHandler(this));
    }

    /**
     * 打开选中行的图片
     */
    static void showImage(WorkReport report, int position) {
        // position indexes items, so it must belong to the list currently loaded; the item is a
        // map filled by initAdapter or addAdapter.
        HashMap map = (HashMap) report.items.get(position);
        ArrayList images = new ArrayList();
        // Relative path from user id and image name: userId 9 and image p.jpg give
        // picture/invoicing/approval/9/p.jpg.
        images.add("picture/invoicing/approval/" + report.userId + "/" + map.get("image"));
        if (images.size() > 0) {
            Intent intent = new Intent(report, ImageShowActivity.class);
            intent.putExtra("com.nostra13.example.universalimageloader.IMAGES",
                    (String[]) images.toArray(new String[images.size()]));
            intent.putExtra("com.nostra13.example.universalimageloader.IMAGE_POSITION", position);
            // Request code 1 is the one onActivityResult handles, where only a result with a
            // non-empty "sql" extra leads to a request.
            report.startActivityForResult(intent, 1);
        }
    }

    /**
     * 将返回的一页数据追加到列表
     */
    static void addAdapter(WorkReport report, String result) {
        // An empty reply is a page with no rows: it ends the paging.
        if (result.indexOf(",") >= 0 || result.length() == 0) {
            // Same gate as in Registration: a reply with a comma or an empty one; any other reply
            // leaves items and pageIndex unchanged.
            String[] rows = result.split("\\|");
            String[] columns = {"Username", "DateTime", "Content"};
            if (rows.length < report.pageSize) {
                report.hasNoMore = Boolean.TRUE;
            }
            report.pageIndex++;
            for (int i = 0; i < rows.length; i++) {
                // Rows with four fields or fewer are skipped.
                String[] values = rows[i].split("\\,");
                if (values.length > 1) {
                    HashMap map = new HashMap();
                    // Fields map as 0 to Id, 1 to Username, 4 to DateTime, 2 and 3 joined by a
                    // space to Content, and 5 to image: "7,ann,Fix,done,T,p.jpg" gives Id 7,
                    // Username ann, Content "Fix done", DateTime T, image p.jpg.
                    if (values.length > 4) {
                        map.put("Id", values[0]);
                        map.put(columns[0], values[1]);
                        map.put(columns[1], values[4]);
                        map.put(columns[2], values[2] + " " + values[3]);
                    }
                    if (values.length > 5) {
                        map.put("image", values[5]);
                    }
                    if (values.length > 4) {
                        report.items.add(map);
                    }
                }
            }
            // Requires the adapter that initAdapter builds; it shares the items list, so notifying
            // redraws the appended rows.
            report.adapter.notifyDataSetChanged();
        }
    }

    final void add() {
        // mode records that an add screen was opened; AddWorkReport receives "add" in its bundle
        // and answers under request code 1.
        mode = "add";
        Intent intent = new Intent();
        intent.setClass(WorkReport.this, AddWorkReport.class);
        Bundle bundle = new Bundle();
        bundle.putString("mode", "add");

        intent.putExtras(bundle);
        startActivityForResult(intent, 1);
    }

    /**
     * 按搜索框内容重新查询列表
     */
    static void search(WorkReport report) {
        if (!report.searchEdit.getText().equals("")) {
            report.items.clear();
            if (report.adapter != null) report.adapter.notifyDataSetChanged();
            // Page 1 and hasNoMore false let scrolling page through the new results from the
            // start.
            report.pageIndex = 1;
            report.hasNoMore = false;
            // Kept so loadPage sends the same text as the content filter.
            report.searchContent = report.searchEdit.getText().toString();
            SharedPreferences sp = report.getSharedPreferences("user_info", MODE_PRIVATE);
            String userId = sp.getString("userid", "0");
            RequestParams params = new RequestParams();
            if (report.flag == null) {
                report.flag = "1";
            }
            Log.i("aa", "33");
            params.put("userid", userId);
            params.put("pageid", "1");
            params.put("flag", report.flag);
            params.put("table", "workreport");
            params.put("role", "1");
            // Each search is sent as page 1; later pages follow from there with the same filter.
            params.put("content", report.searchContent);
            report.action = "getdatalist";
            String weburl = sp.getString("server", report.getString(R.string.weburl))
                    + "httpbusiness/jxc/getList.ashx";
            try {
                report.fetchData(params, weburl);
            } catch (Exception ex) {
                Log.i("ex", ex.getMessage());
            }
        }
    }

    /**
     * 用返回的数据重建列表并绑定适配器
     */
    static void initAdapter(WorkReport report, String result) {
        // Runs only when the reply holds a comma, and replaces rather than extends the list.
        if (result.indexOf(",") >= 0) {
            report.items.clear();
            String[] rows = result.split("\\|");
            if (rows.length < report.pageSize) {
                // Unlike in Registration, hasNoMore is only ever set to true here; search sets it
                // back to false.
                report.hasNoMore = Boolean.TRUE;
            }
            String[] columns = {"Username", "DateTime", "Content"};
            Log.i("initAdapter", "initAdapter");
            // Same row parsing as addAdapter: rows with five or more fields become maps, the rest
            // are skipped.
            for (int i = 0; i < rows.length; i++) {
                String[] values = rows[i].split("\\,");
                if (values.length > 1) {
                    HashMap map = new HashMap();
                    if (values.length > 4) {
                        map.put("Id", values[0]);
                        map.put(columns[0], values[1]);
                        map.put(columns[1], values[4]);
                        map.put(columns[2], values[2] + " " + values[3]);
                    }
                    if (values.length > 5) {
                        map.put("image", values[5]);
                    }
                    if (values.length > 4) {
                        report.items.add(map);
                    }
                }
            }
            Log.d("aa", "22");
            // Looks up ids named Username, DateTime and Content in AppUtils.packageName;
            // getIdentifier gives 0 for a name it cannot find.
            report.columnIds = new int[3];
            for (int i = 0; i < 3; i++) {
                report.columnIds[i] = report.getResources().getIdentifier(columns[i], "id", AppUtils.packageName);
            }
            Log.i("rid", Arrays.toString(report.columnIds));
            report.listView.setItemsCanFocus(false);
            // The adapter gets the column names and ids in matching order; the scroll listener is
            // attached only after the adapter exists, which onScrollStateChanged relies on.
            report.adapter = new WorkReportListAdapter(report, report, report.items, columns, report.columnIds);
            report.listView.setAdapter(report.adapter);
            report.listView.setOnItemClickListener(new WorkReportItemClickListener(report));
            report.listView.setOnScrollListener(report);
        }
    }


    /**
     * 底部按钮点击事件
     */
    @SuppressLint("UseValueOf")
    public void barButtonClick(View view) {
        // Only the return button is handled, closing the screen.
        switch (view.getId()) {
            case R.id.returnButton:
                Log.i("ss", "1 click");
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    android.content.Intent data) {
        Log.d("onActivityResult", "onActivityResult" + requestCode);
        // Only a successful result for request code 1 with a non-empty "sql" extra sends a
        // request, which goes to a different endpoint than the list.
        if (data == null) return;
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case 1:
                    Log.d("RESULT_OK ", "RESULT_OK ");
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
                        // Drops the extra's first character and appends table, user and flag:
                        // "?a=1" becomes "a=1&table=invoicing&userid=9&flag=1"; fetchData gets
                        // null params since the query is in the URL.
                        String searchsql = sql.substring(1)
                                + "&table=invoicing&userid="
                                + sp.getString("userid", "0") + "&flag=" + flag;
                        String postUrl = baseurl
                                + "httpbusiness/jxc/getProductList.ashx?"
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
        SharedPreferences sp = getSharedPreferences("user_info",
                MODE_PRIVATE);
        userRole = sp.getString("userrole", "0");
        userId = sp.getString("userid", "0");
        server = sp.getString("server", "");
        // The custom title feature is requested before setContentView; the return, add and search
        // buttons looked up below come from this content and title layout.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.workreport);
        // 设置标题自定义
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.titlebar_add_edit_search);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            flag = extras.getString("flag");
            mode = extras.getString("mode");
        }
        // 1.确定查询的列
        ArrayList searchCols = new ArrayList();
        searchEdit = (EditText) findViewById(R.id.SearchEditText);
        // Paging starts at page 1 with no end seen; items and checkedMap are created before
        // loadPage so a reply has a list to fill.
        pageSize = 50;
        pageIndex = 1;
        hasNoMore = false;
        items = new ArrayList();
        checkedMap = new HashMap();
        listView = (ListView) findViewById(R.id.listView);
        Log.i("aa", "22");

        // load data
        this.loadPage(1);
        // close
        Button closeButton = (Button) findViewById(R.id.returnButton);
        closeButton.setOnClickListener(new WorkReportCloseListener(this));
        // add
        Button addButton = (Button) findViewById(R.id.addButton);
        addButton.setOnClickListener(new WorkReportAddListener(this));
        // query
        Button queryButton = (Button) findViewById(R.id.searchButton);
        queryButton.setOnClickListener(new WorkReportQueryListener(this));

    }

    View.OnCreateContextMenuListener contextMenuListener = new WorkReportContextMenuListener(this);


    @Override
    protected void onResume() {
        super.onResume();
        Log.d("view will appear", "view will appear");
    }

    /**
     * One past the last visible position, set by onScroll and compared with adapter.getCount() to
     * detect the end of the list.
     */
    private int visibleLastIndex = 0;

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        this.visibleCount = visibleItemCount;
        this.visibleLastIndex = firstVisibleItem + visibleItemCount;
        Log.d("onScroll", "visibleLastIndex" + visibleLastIndex);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // adapter is non-null here because initAdapter attaches this scroll listener only after
        // creating it.
        int itemsLastIndex = adapter.getCount(); // 数据集最后一项的索引
        Log.d("onScroll", "count=" + itemsLastIndex + " visibleLastIndex="
                + visibleLastIndex);
        // With 50 rows loaded, first visible 42 and 8 visible give 50, so a stop here asks for
        // pageIndex + 1 unless hasNoMore is set.
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
                && visibleLastIndex == itemsLastIndex) {
            Log.i("LOADMORE", "loading...");
            if (!hasNoMore) {
                // Asked for only while no list request is in flight; pageIndex moves on when the
                // page arrives, so a failed request asks for it again.
                if (!loading) loadPage(pageIndex + 1);// 加载更多数据
            } else {
                Toast.makeText(this.getApplicationContext(), "Load finish",
                        Toast.LENGTH_LONG).show();
            }

        }
    }
}// End class
