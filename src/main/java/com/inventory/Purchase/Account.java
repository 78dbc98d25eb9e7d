/*
 * Lists cost records from the local database in pages of twenty, newest id first, and appends the
 * next page when the list is scrolled to the bottom and comes to rest. One where-clause fragment
 * filters both the count query and every page query, so recordCount and the pages stay in step.
 * That fragment comes from a date extra, the search box or the entry screen's result. loadCostList
 * resets the list and pageIndex, and onScrollStateChanged adds further pages to the same items
 * list behind the adapter. add opens the entry screen with request code 1, and onActivityResult
 * reloads the list when it returns.
 */
package com.inventory.Purchase;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.welverex.database.InvoicingDatabase;
import com.welverex.invoice.R;

import java.util.ArrayList;
import java.util.HashMap;

public class Account extends Activity implements
        AbsListView.OnScrollListener {
    SimpleAdapter adapter;
    private int visibleItemCount;
    private int visibleLastIndex = 0;
    ListView listView;
    private int recordCount;
    private String title;
    private String flag;
    EditText searchEditText;
    private int pageSize;
    private int pageIndex;
    String whereClause;
    ArrayList items;
    String selectedId;
    String mode;
    private int[] columnIds;
    private HashMap rowCache;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // load data from local DB
        Log.i("aa", "load supplier");
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.account);
        this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.titlebar_add_edit_search);
        // Page state must be set before loadCostList runs, because its first query uses pageSize
        // as the limit.
        this.pageSize = 20;
        this.pageIndex = 0;
        this.whereClause = "";
        Log.i("aa", "01");
        Bundle bundle = this.getIntent().getExtras();// 获得传过来的参数
        if (bundle != null) {
            mode = bundle.getString("mode");
            if (bundle.getString("date") != null) {
                // The date extra is matched as a substring of the record's yyyy-MM-dd date, with
                // single quotes doubled so the value stays one SQL string literal.
                this.whereClause = " and strftime('%Y-%m-%d',userdate) like '%" + bundle.getString("date").replace("'", "''") + "%' ";
            }
        }

        flag = "";
        title = "supplier";

        rowCache = new HashMap();
        this.loadCostList(whereClause);

        searchEditText = (EditText) findViewById(R.id.SearchEditText);

        Button btnReturn = (Button) findViewById(R.id.returnButton);
        btnReturn.setOnClickListener(new ReturnClickListener(this));
        Button btnAdd = (Button) findViewById(R.id.addButton);
        btnAdd.setOnClickListener(new AddClickListener(this));

        Button btnSearch = (Button) findViewById(R.id.searchButton);
        btnSearch.setOnClickListener(new AccountRefreshListener(this));

    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i("view will appear", "view will appear");
    }

    /**
     * Rebuilds the list from scratch: clears or creates items, resets pageIndex to 0, stores the
     * filtered total in recordCount, loads the first page, then installs a new adapter and
     * listeners. whereClause must be empty or start with ' and ', since it follows 'where 1=1'.
     */
    final void loadCostList(String whereClause) {
        if (items != null) {
            items.clear();
        } else {
            items = new ArrayList();
        }
        this.pageIndex = 0;
        Cursor cCount = InvoicingDatabase
                .queryCursor(
                        "select count(*) as number from cost a where 1=1 "
                                + whereClause, null);
        // With no row, recordCount keeps its previous value.
        if (cCount.getCount() > 0) {
            cCount.moveToFirst();
            this.recordCount = cCount.getInt(0);
        }
        cCount.close();
        Log.i("aa", "11");
        Cursor c = InvoicingDatabase
                .queryCursor(
                        "select a.id,a.userfor,a.cost,b.username,a.userdate "
                                + " from cost a left join user b on a.costUserId=b.serverid "
                                + " where 1=1  "
                                + whereClause
                                + "  order by a.id desc limit 0,"
                                + pageSize, null);
        String[] menuIndex = {"Id", "UserFor", "Money", "User", "Date"};
        Log.i("num", String.valueOf(c.getCount()));

        while (c.moveToNext()) {
            HashMap map = new HashMap();
            for (int i = 0; i < 5; i++) {
                // Concatenating with the empty string turns a null column into the text 'null';
                // every dash is then removed, so a date stored as yyyy-MM-dd shows as yyyyMMdd.
                String val = "" + c.getString(i);
                String tmp = val.replace("-", "");
                map.put(menuIndex[i], tmp);
            }
            items.add(map);
        }
        c.close();

        Log.i("aa", "22");
        // 生成适配器的Item和动态数组对应的元素
        columnIds = new int[5];
        // 动态数组与ListItem对应的子项

        for (int i = 0; i < 5; i++) {
            // Each column key maps to a view id named 'text' plus the key, such as textMoney;
            // getIdentifier returns 0 when no such id exists.
            int id = getResources().getIdentifier("text" + menuIndex[i], "id", getPackageName());
            columnIds[i] = id;
        }
        Log.i("aa", "33");
        listView = (ListView) findViewById(R.id.listView);
        listView.setCacheColorHint(0);
        listView.setBackgroundResource(R.drawable.background);
        // 生成适配器的Item和动态数组对应的元素
        adapter = new SimpleAdapter(this,
                items, //数据源
                R.layout.accountlist_item, //ListItem的XML实现
                //动态数组与ListItem对应的子项
                menuIndex,
                //ListItem的XML文件里面的TextView ID
                columnIds);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AccountItemClickListener(this));
        listView.setOnScrollListener(this);
    }

    /**
     * Request code 1 is the one onActivityResult checks before applying a returned filter.
     */
    final void add() {
        mode = "add";
        flag = ",,,,";

        Intent intent = new Intent();
        intent.setClass(Account.this, AccountAdd.class);
        Bundle bundle = new Bundle();
        bundle.putString("mode", "add");
        intent.putExtras(bundle);
        startActivityForResult(intent, 1);
    }

    // filter the list by the text of the search box
    static void search(Account account) {
        if (!account.searchEditText.getText().equals("")) {
            // Quotes, dashes and ampersands are stripped from the typed text before it goes
            // between the LIKE wildcards, and the list reloads from its first page.
            account.whereClause = " and a.userfor like '%"
                    + account.searchEditText.getText().toString().replace("'", "").replace("-", "").replace("&", "") + "%' ";
            account.loadCostList(account.whereClause);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Log.i("onActivityResult", "onActivityResult" + requestCode);
        if (intent != null) {
            Log.i("onActivityResult", "onActivityResult" + requestCode);
            // Only an OK result for request 1 can replace the filter, and only when its 'sql'
            // extra is non-empty. The empty extra the entry screen returns after saving keeps the
            // current filter. Any returned intent triggers a reload.
            if (resultCode == RESULT_OK && requestCode == 1) {
                Bundle bundle = intent.getExtras();
                String extraSql = bundle.getString("sql");
                if (extraSql.length() > 0) {
                    this.whereClause = " " + extraSql;
                }
                this.loadCostList(this.whereClause);
            } else {
                this.loadCostList(this.whereClause);
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Adding one back gives the item count. onScroll stores the first visible index plus the
        // visible count, which equals this count exactly when the last row is on screen, for
        // example 15 + 5 with 20 rows.
        int itemsLastIndex = adapter.getCount() - 1 + 1; // 数据集最后一项的索引
        Log.i("onScroll", "lastIndex" + itemsLastIndex);
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && visibleLastIndex == itemsLastIndex) {
            // 如果是自动加载,可以在这里放置异步加载数据的代码
            Log.i("LOADMORE", "loading...");
            int count = adapter.getCount();
            Log.i("record count", "" + recordCount);
            // Another page is fetched only while more than one page exists and the rows already
            // skipped are fewer than the total. With pageSize 20 and recordCount 45, the first
            // fetch sets pageIndex 1 and reads 'limit 20,20', the 21st to 40th rows.
            if (pageSize * pageIndex < recordCount && recordCount > pageSize) {

                pageIndex = pageIndex + 1;
                // get them from local DB
                String sql = "select a.id,a.userfor,a.cost,b.username,a.userdate  from cost a left join user b on a.costUserId=b.serverid  where 1=1  "
                        + whereClause
                        + "  order by a.id desc limit "
                        + pageSize
                        * pageIndex + "," + pageSize;
                Cursor c = InvoicingDatabase.queryCursor(sql, null);
                String[] menuIndex = {"Id", "UserFor", "Money", "User", "Date"};
                count = c.getCount();
                while (c.moveToNext()) {
                    HashMap map = new HashMap();
                    for (int i = 0; i < 5; i++) {
                        map.put(menuIndex[i], ("" + c.getString(i)).replace("-", ""));
                    }
                    items.add(map);
                }
                c.close();

                // Rows are appended to the same items list the adapter holds, so a notify is
                // enough and no new adapter is needed.
                adapter.notifyDataSetChanged(); // 数据集变化后,通知adapter

            } else {
                Toast.makeText(Account.this, "Load finish", Toast.LENGTH_LONG)
                        .show();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        this.visibleItemCount = visibleItemCount;
        // onScrollStateChanged compares this value with the adapter count to detect the bottom of
        // the list.
        this.visibleLastIndex = firstVisibleItem + visibleItemCount;
        Log.i("onScroll", "visibleLastIndex" + this.visibleLastIndex);
    }
}
