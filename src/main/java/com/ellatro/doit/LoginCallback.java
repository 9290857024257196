/*
 * Handles the login response. It parses status, message and the user fields, then stores them in
 * UserSession and preferences. It shows the loading dialog while running; onFinish dismisses it,
 * toasts the message and, for status 2, finishes the activity.
 */
package com.ellatro.doit;

import com.ellatro.doit.util.AppUtils;
import com.ellatro.doit.util.UserSession;

import org.json.JSONObject;

class LoginCallback extends com.async.http.client.AsyncHttpResponseHandler {

	final BaseActivity activity;
	/**
	 * Stays -1 when the body is not parsed, so onFinish then shows no toast.
	 */
	int status = -1;
	String message = "";
	String userFace = "";
	String userId = "";
	String userName = "";
	String email = "";

	LoginCallback(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		super.onStart();
		if (activity.resumed) {
			activity.showLoading();
		}
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		if (activity.resumed) {
			activity.showLoading();
		}

		// Any missing key aborts the remaining steps. UserSession is updated only after all six
		// fields parse, but status and message may already be set.
		try {
			JSONObject json = new JSONObject(content);
			status = json.getInt("status");
			message = json.getString("message");
			userId = json.getString("userid");
			userName = json.getString("username");
			userFace = json.getString("userface");
			email = json.getString("email");
			UserSession.isLogin = true;

			UserSession.userId = userId;
			UserSession.userName = userName;
			UserSession.headImage = userFace;
			UserSession.email = email;
			AppUtils.putBooleanPref(activity, "islogin",
					true);
			AppUtils.putStringPref(activity, "1",
					UserSession.userId);
			AppUtils.putStringPref(activity, "user_name",
					UserSession.userName);
			AppUtils.putStringPref(activity, "hean_icon",
					UserSession.headImage);
			AppUtils.putStringPref(activity, "user_email",
					UserSession.email);

		} catch (Exception e) {

		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		if (activity.resumed) {
			activity.dismissLoading();
		}

	}

	@Override
	public void onFinish() {
		super.onFinish();
		if (activity.resumed) {
			activity.dismissLoading();
		}
		try {
			// Status 1 only toasts. Status 2 toasts and finishes the activity. Any other value,
			// including the default -1, does nothing.
			switch (status) {
				case 1:
					com.ellatro.doit.util.ToastUtils.show(activity,
							message);
					break;
				case 2:
					com.ellatro.doit.util.ToastUtils.show(activity,
							message);
					activity.finish();
					break;
			}
		} catch (Exception e) {

		}
	}

}
