package com.ellatro.doit;

import com.async.http.client.AsyncHttpResponseHandler;
import com.ellatro.doit.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the password change: parses status and message from the response, then reports the
 * result. The screen closes on success and when no reply could be read.
 */
class ModifyPassCallback extends AsyncHttpResponseHandler {
	final ModifyPassActivity activity;
    private String message;
	private String status;

	ModifyPassCallback(ModifyPassActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		super.onStart();
		activity.showLoading();
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		System.out.println("dddd修改密码：" + content);
		try {
			JSONObject jObject = new JSONObject(content);
			// Both fields stay null if the body is not JSON or lacks either key, and a null status
			// takes the else branch below.
			status = jObject.getString("status");
			message = jObject.getString("message");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		activity.dismissLoading();
	}

	@Override
	public void onFinish() {
		super.onFinish();
		activity.dismissLoading();
		// Only status "1" counts as success. A refusal shows the server's message and keeps the input.
		if ("1".equals(status)) {
			ToastUtils.show(activity.getApplicationContext(), "修改成功");
			activity.finish();
		} else if (message != null) {
			ToastUtils.show(activity.getApplicationContext(), message);
		} else {
			ToastUtils.show(activity.getApplicationContext(), "请检查您的网络，稍后再试");
            activity.finish();
		}
	}
}
