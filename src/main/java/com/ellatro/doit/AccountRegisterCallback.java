/*
 * Handles the account registration reply for LoginActivity. The loading indicator is shown on
 * start and hidden on success, failure and finish, each only while the activity's resumed flag is
 * set. onSuccess stores result and resultMsg from the JSON reply. onFinish always toasts
 * resultMsg, and only for result 0 does it start LoginActivity again and finish the current one.
 */
package com.ellatro.doit;

import android.content.Intent;

import com.async.http.client.AsyncHttpResponseHandler;
import com.ellatro.doit.util.ToastUtils;

import org.json.JSONObject;

class AccountRegisterCallback extends AsyncHttpResponseHandler {
	final LoginActivity loginActivity;
	/**
	 * The value -1 remains when parsing fails or no reply arrives, which sends onFinish to the
	 * toast-only branch with an empty message.
	 */
	int result = -1;
	String resultMsg = "";

	AccountRegisterCallback(LoginActivity loginActivity) {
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
			System.out.println("注册返回的内容：" + response);
			JSONObject json = new JSONObject(response);
			result = json.getInt("result");
			resultMsg = json.getString("resultMsg");
		} catch (Exception e) {
		}
	}

	@Override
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
			if (result == 0) {
				ToastUtils.show(loginActivity, resultMsg);
				Intent intent = new Intent(loginActivity.getApplicationContext(),
						LoginActivity.class);
				loginActivity.startActivity(intent);
				loginActivity.finish();
			} else {
				ToastUtils.show(loginActivity, resultMsg);
			}
		} catch (Exception e) {
		}
	}
}
