/*
 * Saves and restores a Weibo OAuth2 token in private SharedPreferences; save simply forwards to
 * saveAccessToken.
 */
package com.ellatro.doit.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/** Keeps the Weibo access token in SharedPreferences. */
public class AccountStore {
	private static final String PREFS = "weibo_token";

	public static void saveAccessToken(Context context, Oauth2AccessToken token) {
		// commit writes synchronously, and each of the four values goes under the same key that
		// readAccessToken reads back.
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
				.putString("uid", token.getUid())
				.putString("access_token", token.getToken())
				.putString("refresh_token", token.getRefreshToken())
				.putLong("expires_in", token.getExpiresTime())
				.commit();
	}

	public static void save(Context context, Oauth2AccessToken token) {
		saveAccessToken(context, token);
	}

	/** Never null: an empty (invalid) token when nothing is stored. */
	public static Oauth2AccessToken readAccessToken(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		Oauth2AccessToken token = new Oauth2AccessToken();
		token.setUid(prefs.getString("uid", ""));
		token.setToken(prefs.getString("access_token", ""));
		token.setRefreshToken(prefs.getString("refresh_token", ""));
		// Each missing key falls back to its default, so a token read before any save has an
		// expiry of 0.
		token.setExpiresTime(prefs.getLong("expires_in", 0));
		return token;
	}
}
