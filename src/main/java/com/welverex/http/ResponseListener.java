package com.welverex.http;

/** Receives the text body of a ServerCheckTask request, on the UI thread. */
public interface ResponseListener {
	/**
	 * Never called with null; a failed request calls nothing.
	 */
	void onResponse(String response);
}
