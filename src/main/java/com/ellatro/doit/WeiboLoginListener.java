/*
 * Receives the authorisation outcome for LoginActivity. A valid token starts loginWithOpenId with
 * type "3", is saved through AccountStore, is kept in UserSession.weiboToken, and a success toast
 * follows. An invalid session shows the auth-failed string with any code value from the bundle
 * appended. Cancel and exceptions show their own toasts.
 */
package com.ellatro.doit;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.sellelia.app.R;
import com.ellatro.doit.model.AccountStore;
import com.ellatro.doit.util.UserSession;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

/**
 * 微博认证授权回调类。
 */
class WeiboLoginListener implements WeiboAuthListener {
	final LoginActivity loginActivity;

	WeiboLoginListener(LoginActivity loginActivity) {
		this.loginActivity = loginActivity;
	}

	@Override
	public void onComplete(Bundle values) {
		Oauth2AccessToken accessToken = Oauth2AccessToken
				.parseAccessToken(values);
		// isSessionValid guards all four steps, so a token it rejects never reaches
		// loginWithOpenId or storage.
		if (accessToken.isSessionValid()) {
			String token = accessToken.getToken();
			loginActivity.loginWithOpenId(token, "3");
			AccountStore.save(loginActivity, accessToken);
			UserSession.weiboToken = token;
			Toast.makeText(loginActivity, R.string.weibosdk_demo_toast_auth_success,
					Toast.LENGTH_SHORT).show();
		} else {
			String code = values.getString("code");
			String message = loginActivity.getString(R.string.weibosdk_demo_toast_auth_failed);
			if (!TextUtils.isEmpty(code)) {
				message = message + "\nObtained the code: " + code;
			}
			Toast.makeText(loginActivity, message, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onCancel() {
		Toast.makeText(loginActivity, R.string.weibosdk_demo_toast_auth_canceled,
				Toast.LENGTH_LONG).show();
	}

	@Override
	public void onWeiboException(WeiboException e) {
		Toast.makeText(loginActivity,
				"Auth exception: " + e.getMessage(), Toast.LENGTH_LONG)
				.show();
	}
}
