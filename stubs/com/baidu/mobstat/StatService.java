// Stand-in for Baidu Mobile Stats' StatService: logs the page events, nothing more.
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

public class StatService {

	public static void onPageStart(Context context, String pageName) {
		Log.i("StatService", "page start: " + pageName);
	}

	public static void onPageEnd(Context context, String pageName) {
		Log.i("StatService", "page end: " + pageName);
	}
}
