/*
 * Holds one AsyncHttpClient, created at class load and shared by every caller of getClient, with a
 * 20000 ms timeout set once in the static block.
 */
package com.welverex.net;

import com.loopj.android.http.AsyncHttpClient;

public class HttpClientHolder {
    public static final String TAG = "a";

    private static HttpClientHolder INSTANCE = new HttpClientHolder();
    private static AsyncHttpClient client = new AsyncHttpClient();

    static {
        client.setTimeout(20000);
    }

    private HttpClientHolder() {}

    public static HttpClientHolder getInstance() {
        return INSTANCE;
    }

    public static AsyncHttpClient getClient() {
        return client;
    }
}
