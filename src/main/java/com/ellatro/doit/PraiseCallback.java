/*
 * Sends a praise and updates the counter and icon. onSuccess parses status and message from the
 * reply. onFinish adds one to the shown count only when status is 2. It then marks the icon
 * pressed and shows the message whatever the outcome.
 */
package com.ellatro.doit;

import android.text.TextUtils;
import android.util.Log;

import com.sellelia.app.R;
import com.async.http.client.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

class PraiseCallback extends AsyncHttpResponseHandler {
	
	final NewsDetailActivity activity;
	
	/**
	 * Starts at 0, so a failed or unparsed request does not raise the count.
	 */
	private int status;
	
	private String message = "";
	
	PraiseCallback(NewsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		super.onStart();
		if(activity.resumed){
			activity.showLoading();
		}
	}

	@Override
	public void onSuccess(String result) {
		super.onSuccess(result);
		if(activity.resumed){
			activity.dismissLoading();
		}
		if(!TextUtils.isEmpty(result)){
			try {
				JSONObject jsonObject = new JSONObject(result);
				status = jsonObject.getInt("status");
				message = jsonObject.getString("message");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		if(activity.resumed){
			activity.dismissLoading();
		}
	}
	
	@Override
	public void onFinish() {
		super.onFinish();
		if(status == 2){
			//赞成功
			int count = Integer.parseInt(activity.praiseCount);
			activity.praiseCountView.setText((count+1)+"");
		}
		if(activity.resumed){
			activity.dismissLoading();
		}
		try {
			Log.i("data", status+"------");
			activity.praiseIcon.setBackgroundResource(R.drawable.newsdetail_parise_pressed);
			activity.showToast(message);
		} catch (Exception e) {
		}
	}
}
