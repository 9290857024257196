// Stand-in for android-async-http's AsyncHttpResponseHandler.
// AsyncHttpClient calls these on the main looper: onStart, onSuccess or onFailure, then onFinish.
package com.async.http.client;

public class AsyncHttpResponseHandler {

	public void onStart() {
	}

	public void onSuccess(String content) {
	}

	public void onFailure(Throwable error, String content) {
	}

	public void onFinish() {
	}
}
