// Stand-in for Weibo SDK 3.x's Utility, not the real SDK.
package com.sina.weibo.sdk.utils;

import java.util.UUID;

public class Utility {
	public static String generateGUID() {
		return UUID.randomUUID().toString();
	}
}
