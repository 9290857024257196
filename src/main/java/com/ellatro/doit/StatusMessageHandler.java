/*
 * Shared response handler that shows the activity's loading indicator while a request runs. When
 * the request finishes, it passes the server's message field to showToast.
 */
package com.ellatro.doit;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

class StatusMessageHandler extends com.async.http.client.AsyncHttpResponseHandler {
	/**
	 * Written only to the log in onFinish.
	 */
	private int status;
	/**
	 * Starts as "" rather than null, so after a failed request onFinish passes "" to showToast.
	 */
	private String message = "";
	final BaseActivity activity;

	StatusMessageHandler(BaseActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onStart() {
		super.onStart();
		if (activity.resumed) {
			activity.showLoading();
		}
	}

	public void onSuccess(String response) {
		super.onSuccess(response);
		if (activity.resumed) {
			activity.dismissLoading();
		}
		// An empty or unparsable response keeps status 0 and message "", and onFinish() still toasts
		// message.
		if (!TextUtils.isEmpty(response)) {
			try {
				JSONObject json = new JSONObject(response);
				status = json.getInt("status");
				message = json.getString("message");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onFailure(Throwable error, String response) {
		// Leaves status at 0 and message at "", which onFinish then uses.
		super.onFailure(error, response);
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
			Log.i("data", status + "------");
			activity.showToast(message);
		}
		catch (Exception e) {
		}
	}
}
