package com.ellatro.doit;

import com.async.http.client.AsyncHttpResponseHandler;
import com.ellatro.doit.util.AppUtils;
import com.ellatro.doit.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收藏
 */
class NewsFavoriteCallback extends AsyncHttpResponseHandler{
	final NewsDetailActivity activity;
	
	int status = -1;
	
	String message = null;
	
	NewsFavoriteCallback(NewsDetailActivity activity){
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
	 * The article is reloaded so its favourite state comes back from the server. The toast shows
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
