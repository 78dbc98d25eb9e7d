/*
 * Stand-in for the vendor's HTTP server, which this build cannot have. It is written from the
 * app's own requests and reply parsers (see the README), not from the vendor's code.
 *
 * Test and admin calls (Java): reset, addAccount, setPaid, setVersion, addRow, rows, orders, file, putFile.
 * It keeps in memory what it is sent: accounts (AjaxFunction/Login.ashx), rows per table
 * (httpbusiness/AddData.ashx, httpbusiness/UploadInvoicing.ashx), mall orders
 * (Ajaxfunction/Submitorder.ashx), uploaded pictures (served back under picture/) and uploaded
 * database files, and answers every endpoint from that store in the plain-text formats the app
 * parses: rows "f,f,...|" (50 a page, newest first), option lists "id,id,|name,name,".
 * Paths match without regard to case.
 *
 * Billing: every account is unpaid until setPaid(userId, true) is called from Java (a test's own
 * call). Until then the data calls whose app handlers know "nopass" answer it, and CheckIsBuy.ashx
 * answers 0 (paid: 100). Login, register, UploadInvoicing and CheckVersion are never refused.
 *
 * The database backup, for which the app names no endpoint: POST httpbusiness/UploadDatabase.ashx
 * (userid, file0) stores the file, GET httpbusiness/DownloadDatabase.ashx?userid= gives it back
 * (403 when unpaid, 404 when none).
 *
 * Start: mvn -q compile && java -cp target/classes vendorserver.VendorServer (port 80).
 */
package vendorserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class VendorServer implements HttpHandler {
    public static final int PAGE_SIZE = 50;

    /** An account of the vendor's user system, as Login.ashx creates and edits it. */
    public static class Account {
        public final int id;
        public final String username;
        public String password; // lowercase hex md5, as the app sends it
        public String email = "", phone = "", address = "", xingming = "", storeName = "",
                companyBusiness = "", category = "", flag = "", logo = "";
        public String role = "1", power = "", staffid = "0";
        public boolean paid;

        Account(int id, String username, String password) {
            this.id = id;
            this.username = username;
            this.password = password;
        }
    }

    /** One stored row of a table; data keys are lower case, as the app's column names vary. */
    public static class Row {
        public final int id;
        public final int userid;
        public final String table;
        public final Map<String, String> data = new LinkedHashMap<String, String>();

        Row(int id, int userid, String table) {
            this.id = id;
            this.userid = userid;
            this.table = table;
        }

        public String get(String key) {
            String value = data.get(key);
            return value == null ? "" : value;
        }
    }

    private static final List<String> OA_TABLES =
            Arrays.asList("workreport", "approval", "news", "leave", "registration");
    private static final Map<String, String> NAME_KEYS = new HashMap<String, String>();
    private static final Map<String, String[]> LIST_FORMATS = new HashMap<String, String[]>();
    private static final String[] SELL_RECORD = {"#id", "customerid", "salesid", "barcode", "productname",
            "sellnum", "sellprice", "actualpay", "preferential", "unit", "remark", "selltime", "warehouseid",
            "ordernum", "batch", "colorid", "sizeid"};
    private static final String[] PRODUCT_DETAIL = {"#id", "productid", "typeone", "typetwo", "barcode",
            "productname", "specification", "sellprice", "buyprice", "wholesaleprice", "currentstock",
            "minstock", "maxstock", "remark", "parameter", "addtime", "#user", "unitid", "#image"};

    static {
        NAME_KEYS.put("supplier", "name");
        NAME_KEYS.put("user", "username");
        NAME_KEYS.put("warehouse", "warehousename");
        NAME_KEYS.put("producttype", "typename");
        LIST_FORMATS.put("sell", new String[] {"#id", "productname", "barcode", "sellprice", "sellnum", "selltime"});
        LIST_FORMATS.put("product", new String[] {"#id", "typeone", "typetwo", "productname", "barcode",
                "specification", "sellprice", "buyprice", "unitid", "#image", "currentstock", "remark", "addtime",
                "parameter", "#user"});
        LIST_FORMATS.put("invoicing", new String[] {"#id", "producttype", "typetwoid", "colorid", "sizeid",
                "supplierid", "warehouseid", "productname", "barcode", "innum", "buyprice", "sellprice", "batch",
                "unit"});
        LIST_FORMATS.put("workreport", new String[] {"#id", "#name", "title", "workreport", "addtime", "image"});
        LIST_FORMATS.put("news", new String[] {"#id", "news", "addtime", "image"});
        LIST_FORMATS.put("approval", new String[] {"#id", "content", "cost", "image"});
        LIST_FORMATS.put("leave", new String[] {"#id", "#name", "title", "subject", "fromdate", "todate"});
        LIST_FORMATS.put("registration", new String[] {"#id", "#name", "lat", "lng", "address", "addtime"});
    }

    private final List<Account> accounts = new ArrayList<Account>();
    private final List<Row> rows = new ArrayList<Row>();
    private final List<Map<String, String>> orders = new ArrayList<Map<String, String>>();
    private final Map<String, byte[]> files = new HashMap<String, byte[]>();
    private final Map<Integer, byte[]> databases = new HashMap<Integer, byte[]>();
    private int nextId = 1;
    private String latestVersion = "", versionMessage = "";
    private HttpServer server;

    public static void main(String[] args) throws IOException {
        new VendorServer().start(80);
        System.out.println("vendor server stand-in listening on port 80");
    }

    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/", this);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    // ---- Java API for tests: what an administrator of the vendor's server would do ----

    public synchronized void reset() {
        accounts.clear();
        rows.clear();
        orders.clear();
        files.clear();
        databases.clear();
        nextId = 1;
        latestVersion = "";
        versionMessage = "";
    }

    public synchronized Account addAccount(String username, String password) {
        Account account = new Account(nextId++, username, md5(password));
        accounts.add(account);
        return account;
    }

    public synchronized Account account(String username) {
        for (Account account : accounts) {
            if (account.username.equalsIgnoreCase(username)) {
                return account;
            }
        }
        return null;
    }

    public synchronized void setPaid(int userId, boolean paid) {
        accountById(String.valueOf(userId)).paid = paid;
    }

    /** Publishes an app version, as CheckVersion.ashx reports it. */
    public synchronized void setVersion(String version, String message) {
        latestVersion = version;
        versionMessage = message;
    }

    public synchronized Row addRow(int userId, String table, Map<String, String> data) {
        Row row = new Row(nextId++, userId, table.toLowerCase());
        for (Map.Entry<String, String> entry : data.entrySet()) {
            row.data.put(entry.getKey().toLowerCase(), entry.getValue());
        }
        rows.add(row);
        return row;
    }

    public synchronized List<Row> rows(String table) {
        List<Row> list = new ArrayList<Row>();
        for (Row row : rows) {
            if (row.table.equalsIgnoreCase(table)) {
                list.add(row);
            }
        }
        return list;
    }

    public synchronized List<Map<String, String>> orders() {
        return new ArrayList<Map<String, String>>(orders);
    }

    /** A received file by its path under the server root (e.g. picture/user/x.jpg), or null. */
    public synchronized byte[] file(String path) {
        return files.get(path.toLowerCase());
    }

    /** A picture the vendor's web site puts under the server root (e.g. a product's picture/invoicing/<userid>/x.jpg). */
    public synchronized void putFile(String path, byte[] data) {
        files.put(path.toLowerCase(), data);
    }

    public synchronized byte[] database(int userId) {
        return databases.get(userId);
    }

    // ---- HTTP ----

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getRawPath().replaceAll("^/+", "").toLowerCase();
            Map<String, String> params = new HashMap<String, String>();
            Map<String, byte[]> uploads = new HashMap<String, byte[]>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            byte[] body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
                parseMultipart(body, type, params, uploads);
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
            synchronized (this) {
                if (path.startsWith("picture/")) {
                    byte[] data = files.get(path);
                    send(exchange, data == null ? 404 : 200, data, URLConnection.guessContentTypeFromName(path));
                } else if (path.endsWith("httpbusiness/downloaddatabase.ashx")) {
                    Account account = accountById(params.get("userid"));
                    byte[] data = account == null ? null : databases.get(account.id);
                    send(exchange, account != null && !account.paid ? 403 : data == null ? 404 : 200, data,
                            "application/octet-stream");
                } else {
                    String text = answer(path, params, uploads);
                    if (text == null) {
                        send(exchange, 404, null, null);
                    } else {
                        send(exchange, 200, text.getBytes(StandardCharsets.UTF_8), "text/plain; charset=utf-8");
                    }
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, null, null);
        }
    }

    private String answer(String path, Map<String, String> params, Map<String, byte[]> uploads) {
        String endpoint = path.substring(path.lastIndexOf('/') + 1).replace(".ashx", "");
        Account account = accountById(params.get("userid"));
        boolean paid = account != null && account.paid;
        if (path.equals("ajaxfunction/login.ashx")) {
            if ("updateuserinfo".equals(params.get("function"))) {
                return paid ? updateUserInfo(account, params, uploads) : "nopass";
            }
            return params.containsKey("email") ? register(params) : login(params);
        }
        if (endpoint.equals("checkisbuy")) {
            return paid ? "100" : "0";
        }
        if (endpoint.equals("checkversion")) {
            return latestVersion.length() == 0 ? ""
                    : latestVersion + ":" + versionMessage + ":" + params.get("appname");
        }
        if (endpoint.equals("uploadinvoicing")) {
            return account == null ? "fail" : upload(account, params);
        }
        List<String> data = Arrays.asList("getuserlist", "getlist", "getproductlist", "searchsell",
                "searchproductlist", "searchaskforleave", "searchregistration", "getdata", "getsupplierlist",
                "getdatabybarcode", "getdatabyid", "getproducttype", "adddata", "deletedata", "submitorder",
                "uploaddatabase");
        if (!data.contains(endpoint)) {
            return null;
        }
        if (!paid) {
            return "nopass";
        }
        if (endpoint.equals("getuserlist")) {
            return join(",", String.valueOf(account.id), account.username, account.phone, account.address,
                    account.storeName, account.companyBusiness, account.logo, account.category, account.flag,
                    account.xingming);
        }
        if (endpoint.equals("getsupplierlist")) {
            return options(account.id);
        }
        if (endpoint.equals("getproducttype")) {
            return option(account.id, "producttype", null);
        }
        if (endpoint.equals("getdata")) {
            Row row = find(account.id, params.get("table"), params.get("id"));
            return options(account.id) + "$$" + (row == null ? "" : line(row, SELL_RECORD));
        }
        if (endpoint.equals("getdatabybarcode")) {
            List<Row> found = select(account.id, params.get("table"), false);
            for (Row row : found) {
                if (row.get("barcode").equals(params.get("barcode"))) {
                    return line(row, SELL_RECORD);
                }
            }
            return "";
        }
        if (endpoint.equals("getdatabyid")) {
            Row row = find(account.id, params.get("table"), params.get("id"));
            return row == null ? "" : line(row, PRODUCT_DETAIL);
        }
        if (endpoint.equals("adddata")) {
            return addData(account, params, uploads);
        }
        if (endpoint.equals("deletedata")) {
            Row row = find(account.id, params.get("table"), params.get("id"));
            return row != null && rows.remove(row) ? "deletesuccess" : "deletefail";
        }
        if (endpoint.equals("submitorder")) {
            Map<String, String> order = new LinkedHashMap<String, String>(params);
            order.put("id", String.valueOf(nextId++));
            orders.add(order);
            return "success";
        }
        if (endpoint.equals("uploaddatabase")) {
            byte[] file = uploads.get("file0");
            if (file == null) {
                return "fail";
            }
            databases.put(account.id, file);
            return "uploadsuccess";
        }
        return list(endpoint, account, params);
    }

    private String login(Map<String, String> params) {
        Account account = account(String.valueOf(params.get("username")));
        if (account == null || !account.password.equals(params.get("password"))) {
            return "fail";
        }
        String reply = account.id + ":" + account.role;
        return account.power.length() == 0 ? reply : reply + ":" + account.power + ":" + account.staffid;
    }

    private String register(Map<String, String> params) {
        String username = params.get("username");
        String email = params.get("email");
        if (username == null || username.trim().length() == 0 || params.get("password") == null) {
            return "fail";
        }
        if (account(username) != null) {
            return "exists";
        }
        for (Account other : accounts) {
            if (email.length() > 0 && email.equalsIgnoreCase(other.email)) {
                return "emailexists";
            }
        }
        Account account = new Account(nextId++, username, params.get("password"));
        account.email = email;
        account.phone = value(params, "phone");
        account.address = value(params, "address");
        accounts.add(account);
        return account.id + ":" + account.role;
    }

    private String updateUserInfo(Account account, Map<String, String> params, Map<String, byte[]> uploads) {
        account.phone = value(params, "phone");
        account.address = value(params, "address");
        account.xingming = value(params, "xingming");
        account.storeName = value(params, "storename");
        account.companyBusiness = value(params, "companybusiness");
        account.category = value(params, "category");
        account.flag = value(params, "flag");
        String logo = store(uploads, "picture/user/", "picture/user/thumbnail/");
        if (logo != null) {
            account.logo = logo;
        }
        return "updatesuccess";
    }

    private String addData(Account account, Map<String, String> params, Map<String, byte[]> uploads) {
        String table = value(params, "table").toLowerCase();
        String reply = "fail";
        for (Map<String, String> data : parseRows(value(params, "tabledata"))) {
            Row row = find(account.id, table, data.get("serverid"));
            if (row != null) {
                row.data.putAll(data);
                reply = "editsuccess";
            } else {
                String nameKey = NAME_KEYS.get(table);
                if (nameKey != null) {
                    for (Row other : select(account.id, table, false)) {
                        if (other.get(nameKey).equals(data.get(nameKey))
                                && other.get("belong").equals(data.containsKey("belong") ? data.get("belong") : "")) {
                            return "exists";
                        }
                    }
                }
                row = addRow(account.id, table, data);
                reply = "0:" + row.id;
            }
            String image = store(uploads, "picture/invoicing/approval/" + account.id + "/",
                    "picture/invoicing/approval/" + account.id + "/thumbnail/");
            if (image != null) {
                row.data.put("image", image);
            }
            if (OA_TABLES.contains(table)) {
                reply = "addsuccess";
            }
        }
        return reply;
    }

    /** UploadInvoicing.ashx: the app's local rows, kept by their local id. */
    private String upload(Account account, Map<String, String> params) {
        String table = value(params, "table").toLowerCase();
        for (Map<String, String> data : parseRows(value(params, "tabledata"))) {
            Row row = null;
            for (Row other : select(account.id, table, false)) {
                if (other.get("id").equals(data.get("id"))) {
                    row = other;
                }
            }
            if (row == null) {
                addRow(account.id, table, data);
            } else {
                row.data.putAll(data);
            }
        }
        return "uploadsuccess";
    }

    /** getList, getProductList and the Search*.ashx calls: one page of rows. */
    private String list(String endpoint, Account account, Map<String, String> params) {
        String table = value(params, "table").toLowerCase();
        if (endpoint.equals("searchsell")) {
            table = "sell";
        } else if (endpoint.equals("searchproductlist") || table.equals("purchase")) {
            table = "invoicing";
        } else if (endpoint.equals("searchaskforleave")) {
            table = "leave";
        } else if (endpoint.equals("searchregistration")) {
            table = "registration";
        }
        List<String> control = Arrays.asList("userid", "pageid", "flag", "table", "role", "staffid");
        List<String> lines = new ArrayList<String>();
        for (Row row : select(account.id, table, table.equals("product"))) {
            boolean keep = true;
            for (Map.Entry<String, String> filter : params.entrySet()) {
                String key = filter.getKey().toLowerCase();
                String wanted = filter.getValue();
                if (wanted.length() == 0 || control.contains(key)) {
                    continue;
                }
                if (key.equals("content")) {
                    keep &= row.data.values().toString().contains(wanted);
                } else if (key.equals("date")) {
                    keep &= (row.get("selltime") + row.get("effecttime") + row.get("addtime")).startsWith(wanted);
                } else if (key.endsWith("id")) {
                    keep &= row.get(key).equals(wanted);
                } else {
                    keep &= row.get(key).contains(wanted);
                }
            }
            if (row.data.containsKey("flag") && params.containsKey("flag")) {
                keep &= row.get("flag").equals(params.get("flag"));
            }
            if ("2".equals(params.get("role")) && params.containsKey("staffid") && row.data.containsKey("staffid")) {
                keep &= row.get("staffid").equals(params.get("staffid"));
            }
            if (keep) {
                String[] format = LIST_FORMATS.get(table);
                lines.add(format != null ? line(row, format) : row.id + "," + join(",", row.data.values().toArray(new String[0])));
            }
        }
        int page = Math.max(1, Integer.parseInt(params.containsKey("pageid") ? params.get("pageid") : "1"));
        StringBuilder reply = new StringBuilder();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(lines.size(), page * PAGE_SIZE); i++) {
            reply.append(lines.get(i)).append('|');
        }
        return reply.toString();
    }

    /** getSupplierList: customers:sales:warehouses:colors:sizes. */
    private String options(int userId) {
        return option(userId, "supplier", "customer") + ":" + option(userId, "user", null) + ":"
                + option(userId, "warehouse", null) + ":" + option(userId, "producttype", "color") + ":"
                + option(userId, "producttype", "size");
    }

    private String option(int userId, String table, String belong) {
        StringBuilder ids = new StringBuilder();
        StringBuilder names = new StringBuilder();
        for (Row row : select(userId, table, false)) {
            if (belong == null || belong.equals(row.get("belong"))) {
                ids.append(row.id).append(',');
                names.append(row.get(NAME_KEYS.get(table))).append(',');
            }
        }
        return ids + "|" + names;
    }

    private String line(Row row, String[] keys) {
        String[] values = new String[keys.length];
        for (int i = 0; i < keys.length; i++) {
            String key = keys[i];
            if (key.equals("#id")) {
                values[i] = String.valueOf(row.id);
            } else if (key.equals("#user")) {
                values[i] = String.valueOf(row.userid);
            } else if (key.equals("#name")) {
                Account owner = accountById(String.valueOf(row.userid));
                values[i] = owner == null ? "" : owner.username;
                for (Row staff : select(row.userid, "user", false)) {
                    if (String.valueOf(staff.id).equals(row.get("staffid"))) {
                        values[i] = staff.get("username");
                    }
                }
            } else if (key.equals("#image")) {
                values[i] = "";
                for (Row image : select(row.userid, "images", false)) {
                    if (image.get("pid").equals(row.get("id"))) {
                        values[i] = image.get("imagename");
                    }
                }
            } else {
                values[i] = row.get(key);
            }
        }
        return join(",", values);
    }

    /** Rows of a table, newest first: the user's own, or every user's (the mall). */
    private List<Row> select(int userId, String table, boolean everyone) {
        List<Row> list = new ArrayList<Row>();
        for (int i = rows.size() - 1; i >= 0; i--) {
            Row row = rows.get(i);
            if (row.table.equalsIgnoreCase(table) && (everyone || row.userid == userId)) {
                list.add(row);
            }
        }
        return list;
    }

    private Row find(int userId, String table, String id) {
        for (Row row : select(userId, String.valueOf(table), false)) {
            if (String.valueOf(row.id).equals(id)) {
                return row;
            }
        }
        return null;
    }

    private Account accountById(String id) {
        for (Account account : accounts) {
            if (String.valueOf(account.id).equals(id)) {
                return account;
            }
        }
        return null;
    }

    /** Saves file0 under each folder; returns its name, or null when none was sent. */
    private String store(Map<String, byte[]> uploads, String... folders) {
        byte[] data = uploads.get("file0");
        String name = new String(uploads.containsKey("#name") ? uploads.get("#name") : new byte[0],
                StandardCharsets.UTF_8).replaceAll("[^A-Za-z0-9._-]", "_");
        if (data == null) {
            return null;
        }
        for (String folder : folders) {
            files.put((folder + name).toLowerCase(), data);
        }
        return name;
    }

    // ---- parsing ----

    /**
     * The app's "JSON-ish" tableData: objects each followed by '|', keys and strings in ' or ",
     * strings with JSON's backslash escapes.
     */
    static List<Map<String, String>> parseRows(String text) {
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        Map<String, String> row = null;
        int i = 0;
        while (i < text.length()) {
            char c = text.charAt(i);
            if (c == '{') {
                row = new LinkedHashMap<String, String>();
                i++;
            } else if (c == '}') {
                if (row != null) {
                    list.add(row);
                }
                row = null;
                i++;
            } else if (row != null && (c == '"' || c == '\'')) {
                int end = text.indexOf(c, i + 1);
                String key = text.substring(i + 1, end).toLowerCase();
                i = text.indexOf(':', end) + 1;
                while (text.charAt(i) == ' ') {
                    i++;
                }
                char q = text.charAt(i);
                if (q == '"' || q == '\'') {
                    StringBuilder value = new StringBuilder();
                    for (i++; text.charAt(i) != q; i++) {
                        char ch = text.charAt(i);
                        if (ch == '\\') {
                            ch = text.charAt(++i);
                            int at = "btnfr".indexOf(ch);
                            if (at >= 0) {
                                ch = "\b\t\n\f\r".charAt(at);
                            } else if (ch == 'u') {
                                ch = (char) Integer.parseInt(text.substring(i + 1, i + 5), 16);
                                i += 4;
                            }
                        }
                        value.append(ch);
                    }
                    row.put(key, value.toString());
                    i++;
                } else {
                    end = i;
                    while (end < text.length() && text.charAt(end) != ',' && text.charAt(end) != '}') {
                        end++;
                    }
                    row.put(key, text.substring(i, end).trim());
                    i = end;
                }
            } else {
                i++;
            }
        }
        return list;
    }

    private static void parseForm(String text, Map<String, String> params) {
        if (text == null || text.length() == 0) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq).toLowerCase(), decode(pair.substring(eq + 1)));
            }
        }
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (Exception e) {
            return text; // the app's hand-made query strings are not always encoded
        }
    }

    private static void parseMultipart(byte[] body, String type, Map<String, String> params,
            Map<String, byte[]> uploads) {
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "").trim();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String headers = part.substring(0, split);
            String content = part.substring(split + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            String name = attribute(headers, "name");
            String file = attribute(headers, "filename");
            if (name == null) {
                continue;
            }
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (file != null) {
                uploads.put(name.toLowerCase(), bytes);
                uploads.put("#name", file.getBytes(StandardCharsets.UTF_8));
            } else {
                params.put(name.toLowerCase(), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String attribute(String headers, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, byte[] body, String type) throws IOException {
        if (type != null) {
            exchange.getResponseHeaders().set("Content-Type", type);
        }
        byte[] data = body == null ? new byte[0] : body;
        exchange.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        OutputStream out = exchange.getResponseBody();
        out.write(data);
        out.close();
    }

    private static String value(Map<String, String> params, String key) {
        String value = params.get(key);
        return value == null ? "" : value;
    }

    private static String join(String separator, String... values) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            text.append(i == 0 ? "" : separator).append(values[i] == null ? "" : values[i]);
        }
        return text.toString();
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
