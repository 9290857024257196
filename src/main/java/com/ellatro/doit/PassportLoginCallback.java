/*
 * Parses the password-login reply for LoginActivity. The loading indicator is shown on start and
 * hidden on success, failure and finish, each only while the resumed flag is set. Parsed values go
 * first into this object's fields, then into UserSession and into preferences under islogin, 1,
 * user_name, hean_icon and user_email. A non-zero result toasts text_login2 rather than the server
 * message.
 */
package com.ellatro.doit;

import android.content.Intent;

import com.sellelia.app.R;
import com.async.http.client.AsyncHttpResponseHandler;
import com.ellatro.doit.util.AppUtils;
import com.ellatro.doit.util.ToastUtils;
import com.ellatro.doit.util.UserSession;

import org.json.JSONObject;

/**
 * Password login. onSuccess(String) writes the session and prefs only on result 0; onFinish() navigates only on
 * result 0.
 */
class PassportLoginCallback extends AsyncHttpResponseHandler {
	final LoginActivity loginActivity;
	/**
	 * The value -1 remains when the reply is missing or unparsable, so onFinish shows the
	 * text_login2 toast.
	 */
	int result = -1;
	String resultMsg = "";
	String headImage="";
	String userId="";
	String userName="";
	String email="";
	PassportLoginCallback(LoginActivity loginActivity) {
		this.loginActivity = loginActivity;
	}

	@Override
	public void onStart() {
		super.onStart();
		if (loginActivity.resumed) {
			loginActivity.showLoading();
		}
	}

	@Override
	public void onSuccess(String response) {
		super.onSuccess(response);
		if (loginActivity.resumed) {
			loginActivity.dismissLoading();
		}
		try {
			JSONObject root = new JSONObject(response);
			result = root.getInt("result");
			resultMsg = root.getString("resultMsg");
			// A non-zero result skips the passport lookups, so a failure reply needs neither a
			// passport nor a passportInfo object.
			if (result != 0) {
				return;
			}
			// Every lookup runs before any UserSession write, so a missing key throws before the
			// session changes. result is already 0 by then, however, so onFinish still navigates.
			JSONObject passport = root.getJSONObject("passport");
			JSONObject passportInfo = root.getJSONObject("passportInfo");
			userId = passport.getString("id");
			userName = passport.getString("username");
			headImage = passportInfo.getString("headimage");
			email = passport.getString("email");
			UserSession.isLogin = true;
			UserSession.userId = userId;
			UserSession.userName = userName;
			UserSession.headImage = headImage;
			// email and loginName both take the account typed on the login screen, not the email
			// parsed from the reply.
			UserSession.email = loginActivity.account;
			UserSession.loginName = loginActivity.account;
			// optString returns an empty string instead of throwing when mobile is absent.
			UserSession.phone = passport.optString("mobile");
			AppUtils.putBooleanPref(loginActivity, "islogin",
					true);
			AppUtils.putStringPref(loginActivity, "1",
					UserSession.userId);
			AppUtils.putStringPref(loginActivity, "user_name",
					UserSession.userName);
			AppUtils.putStringPref(loginActivity, "hean_icon",
					UserSession.headImage);
			AppUtils.putStringPref(loginActivity, "user_email",
					UserSession.email);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		if (loginActivity.resumed) {
			loginActivity.dismissLoading();
		}
	}

	@Override
	public void onFinish() {
		super.onFinish();
		if (loginActivity.resumed) {
			loginActivity.dismissLoading();
		}
		try {
			// On any other result the session is left as it was and the user stays on this screen.
			if (result == 0) {
				ToastUtils.show(loginActivity, resultMsg);
				Intent intent = new Intent(loginActivity.getApplicationContext(),
						DoitActivity.class);
				loginActivity.startActivity(intent);
				loginActivity.finish();
			} else {
				ToastUtils.show(loginActivity, loginActivity.getString(R.string.text_login2));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
