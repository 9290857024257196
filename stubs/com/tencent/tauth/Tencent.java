// Stand-in for QQ Connect's Tencent (real name of "c"), not the real SDK.
package com.tencent.tauth;

import android.content.Context;

public class Tencent extends c {
	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}
}
