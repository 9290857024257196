/*
 * Handles the reply to a comment post. It shows the activity's loading indicator while the request
 * runs, reads the numeric status from the JSON reply, and toasts one of two tips once the request
 * ends.
 */
package com.ellatro.doit;

import com.sellelia.app.R;
import com.ellatro.doit.util.ToastUtils;

import org.json.JSONObject;

class CommentResultHandler extends com.async.http.client.AsyncHttpResponseHandler {
	final BaseActivity activity;
	/**
	 * Starts at -1, so a network failure or an unparsable reply ends in the tip3 toast.
	 */
	int status = -1;

	CommentResultHandler(BaseActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onStart() {
		super.onStart();
		// The loading indicator is shown or hidden only while the activity is resumed. The toast
		// in onFinish is shown either way.
		if (activity.resumed) {
			activity.showLoading();
		}
	}

	@Override
	public void onSuccess(String response) {
		super.onSuccess(response);
		if (activity.resumed) {
			activity.dismissLoading();
		}
		try {
			JSONObject obj = new JSONObject(response);
			status = obj.getInt("status");
		} catch (Exception e) {
		}
	}

	@Override
	public void onFailure(Throwable error, String response) {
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
			// Only status 2 selects tip2. For example, a reply {"status":1}, or a failure that
			// leaves -1, both show tip3.
			if (status == 2) {
				ToastUtils.show(activity,
						activity.getString(R.string.text_comment_tip2));
			} else {
				ToastUtils.show(activity,
						activity.getString(R.string.text_comment_tip3));
			}
		} catch (Exception e) {
		}
	}
}
