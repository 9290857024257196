// Stand-in for Baidu Mobile Stats' StatService under its obfuscated name: a = page start, b = page end.
package com.baidu.mobstat;

import android.content.Context;

public class i {

	public static void a(Context context, String pageName) {
		StatService.onPageStart(context, pageName);
	}

	public static void b(Context context, String pageName) {
		StatService.onPageEnd(context, pageName);
	}
}
