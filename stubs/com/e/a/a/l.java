// Stand-in for android-async-http's RequestParams (obfuscated as com.e.a.a.l).
package com.e.a.a;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class l {

	private final Map<String, String> pairs = new LinkedHashMap<String, String>();

	public void a(String key, String value) {
		pairs.put(key, value == null ? "" : value);
	}

	public void a(String key, int value) {
		pairs.put(key, String.valueOf(value));
	}

	/** "k=v&k2=v2", URL-encoded: the query string or form body a_2 sends. */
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
