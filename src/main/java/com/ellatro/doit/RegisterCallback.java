package com.ellatro.doit;

import android.content.Intent;

import com.e.a.a.h;
import com.ellatro.doit.util.ToastUtils;

import org.json.JSONObject;

/**
 * Registration. On result 0 the login screen restarts; either way resultMsg is shown.
 */
class RegisterCallback extends h {
	final LoginActivity loginActivity;
	int result = -1;
	/**
	 * Empty until parsed, so a failed parse shows an empty toast.
	 */
	String resultMsg = "";

	RegisterCallback(LoginActivity loginActivity) {
		this.loginActivity = loginActivity;
	}

	@Override
	public void a() {
		super.a();
		if (loginActivity.resumed) {
			loginActivity.showLoading();
		}
	}

	@Override
	public void a(String response) {
		super.a(response);
		if (loginActivity.resumed) {
			loginActivity.dismissLoading();
		}
		try {
			System.out.println("注册返回的内容：" + response);
			JSONObject jobj = new JSONObject(response);
			result = jobj.getInt("result");
			resultMsg = jobj.getString("resultMsg");
		} catch (Exception e) {
		}
	}

	@Override
	public void a(Throwable error, String content) {
		super.a(error, content);
		if (loginActivity.resumed) {
			loginActivity.dismissLoading();
		}
	}

	@Override
	public void b() {
		super.b();
		if (loginActivity.resumed) {
			loginActivity.dismissLoading();
		}
		try {
			// Starting LoginActivity again and finishing this one reloads the screen.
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
