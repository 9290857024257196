// Stand-in for QQ Connect's Tencent class, not the real SDK: login completes with the identity set by
// signInAs (cancel without one); shares report complete.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class Tencent {
	private static String signedOpenId, signedToken, signedExpiresIn;
	// one QQ session per process, as the SDK keeps it
	private static String token, openId;
	private static long expiresAt;

	public static void signInAs(String openId, String accessToken, String expiresIn) {
		signedOpenId = openId;
		signedToken = accessToken;
		signedExpiresIn = expiresIn;
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	/**
	 * Empty here, unlike the QQ SDK, which passes QQ's login and share results to the listener
	 * from this call; this stub answers from login and shareToQQ.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public boolean isSessionValid() {
		return token != null && openId != null && System.currentTimeMillis() < expiresAt;
	}

	public void setAccessToken(String accessToken, String expiresIn) {
		token = accessToken;
		expiresAt = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
	}

	public void setOpenId(String openId) {
		Tencent.openId = openId;
	}

	public void logout(Context context) {
		token = null;
		openId = null;
	}

	public void login(Activity activity, String scope, final IUiListener listener) {
		if (signedOpenId == null) {
			post(listener::onCancel);
			return;
		}
		setAccessToken(signedToken, signedExpiresIn);
		setOpenId(signedOpenId);
		final JSONObject values = new JSONObject();
		try {
			values.put("ret", 0).put("openid", signedOpenId).put("access_token", signedToken)
					.put("expires_in", signedExpiresIn);
		} catch (Exception e) {
		}
		post(() -> listener.onComplete(values));
	}

	/**
	 * Params are ignored and completion is always reported.
	 */
	public void shareToQQ(Activity activity, Bundle params, final IUiListener listener) {
		post(() -> listener.onComplete(new JSONObject()));
	}

	private static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}
}
