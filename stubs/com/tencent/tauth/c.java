// Stand-in for QQ Connect's Tencent class (obfuscated "c"), not the real SDK: login completes with
// the identity set by signInAs (cancel without one); shares report complete.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class c {
	private static String signedOpenId, signedToken, signedExpiresIn;
	// one QQ session per process, as the SDK keeps it
	private static String token, openId;
	private static long expiresAt;

	public static void signInAs(String openId, String accessToken, String expiresIn) {
		signedOpenId = openId;
		signedToken = accessToken;
		signedExpiresIn = expiresIn;
	}

	public static c a(String appId, Context context) {
		return new c();
	}

	public void a(int requestCode, int resultCode, Intent data) {
	}

	public boolean a() {
		return token != null && openId != null && System.currentTimeMillis() < expiresAt;
	}

	public boolean isSessionValid() {
		return a();
	}

	public void a(String accessToken, String expiresIn) {
		token = accessToken;
		expiresAt = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
	}

	public void a(String openId) {
		c.openId = openId;
	}

	public void a(Context context) {
		token = null;
		openId = null;
	}

	public void logout(Context context) {
		a(context);
	}

	public void login(Activity activity, String scope, final IUiListener listener) {
		if (signedOpenId == null) {
			post(listener::onCancel);
			return;
		}
		a(signedToken, signedExpiresIn);
		a(signedOpenId);
		final JSONObject values = new JSONObject();
		try {
			values.put("ret", 0).put("openid", signedOpenId).put("access_token", signedToken)
					.put("expires_in", signedExpiresIn);
		} catch (Exception e) {
		}
		post(() -> listener.onComplete(values));
	}

	public void a(Activity activity, Bundle params, final IUiListener listener) {
		post(() -> listener.onComplete(new JSONObject()));
	}

	private static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}
}
