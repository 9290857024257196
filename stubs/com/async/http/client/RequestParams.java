// Stand-in for android-async-http's RequestParams under its real name; same hierarchy as com.e.a.a.l.
package com.async.http.client;

public class RequestParams extends com.e.a.a.l {

	public void put(String key, String value) {
		a(key, value);
	}
}
