/*
 * Handles the response to the openId binding request sent by WXEntryActivity.loginWithOpenId, and
 * on success toasts the server's resultMsg. It shows the activity's loading indicator only while
 * the activity is resumed. Loading is dismissed on success, failure and finish alike, so
 * dismissLoading can run twice for one request.
 */
package com.sellelia.app.wxapi;

import com.async.http.client.AsyncHttpResponseHandler;
import com.ellatro.doit.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class PassportCallback extends AsyncHttpResponseHandler {
	final WXEntryActivity activity;

	PassportCallback(WXEntryActivity activity) {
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
	public void onSuccess(String json) {
		super.onSuccess(json);
		if (activity.resumed) {
			activity.dismissLoading();
		}

		try {
			JSONObject object = new JSONObject(json);
			ToastUtils.show(activity, object.getString("resultMsg"));
		} catch (JSONException e) {
			e.printStackTrace();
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
	}

}
