// Stand-in for android-async-http's AsyncHttpClient: real HTTP through HttpURLConnection on a worker
// pool, handler callbacks posted to the main looper.
package com.async.http.client;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncHttpClient {

	private static final ExecutorService pool = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r, "AsyncHttpClient-http");
		t.setDaemon(true);
		return t;
	});

	/** GET, params appended to the query string. */
	public void get(String url, RequestParams params, AsyncHttpResponseHandler handler) {
		send(withQuery(url, params), null, null, handler);
	}

	/** POST, params form-encoded in the body. */
	public void post(String url, RequestParams params, AsyncHttpResponseHandler handler) {
		send(url, params == null ? "" : params.toString(), "application/x-www-form-urlencoded; charset=UTF-8", handler);
	}

	public void get(String url, AsyncHttpResponseHandler handler) {
		send(url, null, null, handler);
	}

	/** POSTs a JSON body; the answer is ignored. */
	public void post(String url, String body) {
		send(url, body, "application/json; charset=UTF-8", null);
	}

	private static String withQuery(String url, RequestParams params) {
		String q = params == null ? "" : params.toString();
		if (q.isEmpty())
			return url;
		return url + (url.indexOf('?') < 0 ? '?' : '&') + q;
	}

	private static void send(String url, String body, String type, AsyncHttpResponseHandler handler) {
		// Callbacks always go to the main looper here, while the library's response handler
		// delivers them on the looper of the thread that created it.
		Handler main = new Handler(Looper.getMainLooper());
		if (handler != null)
			main.post(handler::onStart);
		pool.execute(() -> {
			int code = -1;
			String text = null;
			Throwable error = null;
			try {
				HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
				c.setConnectTimeout(15000);
				c.setReadTimeout(30000);
				if (body != null) {
					c.setRequestMethod("POST");
					c.setDoOutput(true);
					c.setRequestProperty("Content-Type", type);
					try (OutputStream out = c.getOutputStream()) {
						out.write(body.getBytes(StandardCharsets.UTF_8));
					}
				}
				// No retry is made when the connection fails here; the library's client retries
				// failed requests by default.
				code = c.getResponseCode();
				text = read(code >= 200 && code < 300 ? c.getInputStream() : c.getErrorStream());
				c.disconnect();
			} catch (Exception e) {
				error = e;
			}
			if (handler == null)
				return;
			if (error == null && code >= 200 && code < 300) {
				String ok = text;
				main.post(() -> handler.onSuccess(ok));
			} else {
				Throwable t = error != null ? error : new IOException("HTTP " + code);
				String content = error != null ? null : text;
				main.post(() -> handler.onFailure(t, content));
			}
			main.post(handler::onFinish);
		});
	}

	private static String read(InputStream in) throws IOException {
		if (in == null)
			return null;
		try (InputStream s = in) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = s.read(buf)) > 0;)
				out.write(buf, 0, n);
			return new String(out.toByteArray(), StandardCharsets.UTF_8);
		}
	}
}
