/*
 * Generic handler for requests that answer with status and message. It shows the loading dialog on
 * start and dismisses it on failure and on finish. Finally it toasts the server message.
 */
package com.ellatro.doit;

import org.json.JSONObject;

class StatusCallback extends com.async.http.client.AsyncHttpResponseHandler {

	final BaseActivity activity;
	/**
	 * On a failed request or an unparsable body, message keeps its empty default, and that empty
	 * default is what onFinish passes to ToastUtils.show.
	 */
	int status = -1;
	String message = "";

	StatusCallback(BaseActivity activity) {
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

		try {
			JSONObject json = new JSONObject(content);
			status = json.getInt("status");
			message = json.getString("message");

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
			com.ellatro.doit.util.ToastUtils.show(activity,
					message);

		} catch (Exception e) {

		}
	}

}
