/*
 * Adapts the callback handler to two abstract hooks. A success body is decoded with the platform
 * default charset and passed to onText, a failure passes only its throwable to onError, and start,
 * progress and retry events are ignored.
 */
package com.welverex.net;

import cz.msebera.android.httpclient.Header;

import com.loopj.android.http.AsyncHttpResponseHandler;

public abstract class TextResponseHandler extends AsyncHttpResponseHandler {
	public abstract void onText(String text);
	public abstract void onError(Throwable error);

	@Override
	public void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		onError(error);
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}

	@Override
	public void onProgress(long bytesWritten, long totalSize) {
	}

	@Override
	public void onRetry(int retryNo) {
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			byte[] responseBody) {
		onText(new String(responseBody));
	}
}
