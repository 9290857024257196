// Stand-in for android-async-http's RequestParams.
package com.async.http.client;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParams {

	private final Map<String, String> pairs = new LinkedHashMap<String, String>();

	public void put(String key, String value) {
		// A null value is sent as an empty value here, whereas the library's RequestParams drops
		// the pair entirely.
		pairs.put(key, value == null ? "" : value);
	}

	public void put(String key, int value) {
		pairs.put(key, String.valueOf(value));
	}

	/** "k=v&k2=v2", URL-encoded: the query string or form body AsyncHttpClient sends. */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : pairs.entrySet()) {
			if (sb.length() > 0)
				sb.append('&');
			sb.append(URLEncoder.encode(e.getKey(), StandardCharsets.UTF_8)).append('=')
					.append(URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8));
		}
		return sb.toString();
	}
}
