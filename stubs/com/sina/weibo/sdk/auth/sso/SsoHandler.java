// Stand-in for Weibo SDK 3.x's SsoHandler, not the real SDK: authorizing completes with the
// identity set by signInAs, or reports cancel without one.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class SsoHandler {
	private static String uid, accessToken, expiresIn;

	public static void signInAs(String uid, String accessToken, String expiresIn) {
		SsoHandler.uid = uid;
		SsoHandler.accessToken = accessToken;
		SsoHandler.expiresIn = expiresIn;
	}

	public SsoHandler(Activity activity, AuthInfo authInfo) {
	}

	public void authorize(final WeiboAuthListener listener) {
		if (uid == null) {
			new Handler(Looper.getMainLooper()).post(listener::onCancel);
			return;
		}
		final Bundle values = new Bundle();
		values.putString("uid", uid);
		values.putString("access_token", accessToken);
		values.putString("expires_in", expiresIn);
		new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(values));
	}

	public void authorizeClientSso(WeiboAuthListener listener) {
		authorize(listener);
	}

	/**
	 * Empty here, unlike the Weibo SDK, which reads the Weibo client's result in this call and
	 * calls the listener; this stub answers from authorize.
	 */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
