// Stand-in for android-async-http's AsyncHttpResponseHandler (obfuscated as com.e.a.a.h).
// a_2 calls these on the main looper: a() start, a(String) or a(Throwable,String), then b() finish.
package com.e.a.a;

public class h {

	public void a() {
	}

	public void a(String content) {
	}

	public void a(Throwable error, String content) {
	}

	public void b() {
	}
}
