/*
 * Runs one form POST off the UI thread. It copies the given map, removes "url" from the copy to
 * use as the address, URL-encodes the remaining pairs, and reads the whole reply as UTF-8 text.
 * onPostExecute then passes a non-null reply to the listener. Any exception on the way makes
 * doInBackground log and return null, and the listener is then not called at all.
 */
package com.welverex.http;

import android.os.AsyncTask;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Posts the entries of a parameter map, less "url", as a form to that "url" in the background and
 * hands the reply text to the listener on the UI thread. A failed request is only logged.
 */
public final class ServerCheckTask extends AsyncTask<Map<String, String>, Void, String> {
	private final ResponseListener listener;

	public ServerCheckTask(ResponseListener listener) {
		this.listener = listener;
	}

	@Override
	protected String doInBackground(Map<String, String>... maps) {
		// Copied so that removing "url" leaves the caller's map untouched; only the first map
		// passed to execute is used.
		Map<String, String> params = new HashMap<String, String>(maps[0]);
		// With no "url" key this is null, new URL(null) throws, and the catch returns null.
		String url = params.remove("url");
		try {
			StringBuilder form = new StringBuilder();
			for (Map.Entry<String, String> entry : params.entrySet()) {
				// Puts "&" before every pair but the first and encodes both key and value; for
				// example {a=1, b="x y"} gives "a=1&b=x+y". HashMap gives no fixed pair order, and
				// a null value throws, which ends in the catch.
				form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(entry.getKey(), "UTF-8"))
						.append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8"));
			}
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			// Both timeouts are 20 seconds; hitting either throws and ends in the null result.
			connection.setConnectTimeout(20000);
			connection.setReadTimeout(20000);
			// Enabling output turns the request into a POST with the form as its body.
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = connection.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			// A 4xx or 5xx status makes getInputStream throw, so error bodies are never returned.
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			// read returns -1 at end of stream, which ends the loop; each chunk is at most 1024
			// bytes.
			for (int n; (n = in.read(buffer)) > 0; ) {
				body.write(buffer, 0, n);
			}
			in.close();
			return new String(body.toByteArray(), "UTF-8");
		} catch (Exception e) {
			Log.i("ServerCheckTask", url + " " + e);
			return null;
		}
	}

	@Override
	protected void onPostExecute(String response) {
		// A null response means the request failed, so the listener is skipped.
		if (response != null) {
			listener.onResponse(response);
		}
	}
}
