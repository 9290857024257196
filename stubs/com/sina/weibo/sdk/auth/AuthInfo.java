// Stand-in for Weibo SDK 3.x's AuthInfo (app key, redirect URL, scope), not the real SDK.
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {
	public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
	}
}
