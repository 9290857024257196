package com.ellatro.doit;

import com.async.http.client.AsyncHttpResponseHandler;
import com.ellatro.doit.util.AppUtils;
import com.ellatro.doit.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论
 */
class CommentSubmitCallback extends AsyncHttpResponseHandler{
	final NewsDetailActivity activity;
	
	int status = -1;
	
	String message = null;
	
	CommentSubmitCallback(NewsDetailActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onSuccess(String result) {
		super.onSuccess(result);
		AppUtils.dismissProgress();
		try {
			JSONObject jsonObject = new JSONObject(result);
			status = jsonObject.getInt("status");
			message = jsonObject.getString("message");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		AppUtils.dismissProgress();
	}

	/**
	 * The article is reloaded so the new comment comes back in the server's list. The toast shows
	 * the server message, which stays null if parsing failed.
	 */
	@Override
	public void onFinish() {
		super.onFinish();
		try {
			activity.loadNews(activity.newsId);
			ToastUtils.show(activity, message);
		} catch (Exception e) {}
	}
}
