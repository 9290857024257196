package com.ellatro.doit.home;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import com.async.http.client.AsyncHttpResponseHandler;
import com.ellatro.doit.util.AppUtils;

/**
 * Parses the news list into fragment.offlineItems and saves it to preferences with lasttime.
 */
class NewsResponseHandler extends AsyncHttpResponseHandler {
	final PersonalFragment fragment;

	NewsResponseHandler(PersonalFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Loading dialogs are skipped while hostActivity is null.
		if (fragment.hostActivity != null)
			AppUtils.showLoadingDialog(fragment.getActivity());
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		if (fragment.hostActivity != null) {
			AppUtils.dismissProgress();
		}
		try {
			JSONArray array = null;
			JSONObject json = new JSONObject(content);
			fragment.offlineTimes = json.getString("lasttime");
			array = json.getJSONArray("newsinfo");
			// Cleared only after lasttime parses, so a body without it keeps the old list. A
			// failure partway leaves a partial list.
			fragment.offlineItems.clear();

			if (array.length() > 0) {
				for (int i = 0; i < array.length(); i++) {
					JSONObject arrayJSON = null;
					JSONObject sonJSON = null;
					arrayJSON = array.getJSONObject(i);
					// Each item needs a new map. Reusing one would make every entry the same map.
					fragment.extraParams = new HashMap<String, String>();
					fragment.extraParams.put("news_id",
							arrayJSON.getString("contentid"));
					fragment.extraParams.put("news_title",
							arrayJSON.getString("title"));
					// The body text is nested as content.content.
					sonJSON = arrayJSON.getJSONObject("content");
					fragment.extraParams.put("news_content",
							sonJSON.getString("content"));
					fragment.extraParams.put("news_author",
							arrayJSON.getString("authorname"));
					fragment.extraParams.put("news_time",
							arrayJSON.getString("inputtime"));
					fragment.extraParams.put("news_bg",
							arrayJSON.getString("img"));
					fragment.extraParams.put("news_headimage",
							arrayJSON.getString("authorface"));
					fragment.offlineItems.add(fragment.extraParams);
				}
			}
		} catch (Exception localException) {
		}

	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		if (fragment.hostActivity != null)
			AppUtils.dismissProgress();
	}

	@Override
	public void onFinish() {
		super.onFinish();
		if (this.fragment.hostActivity != null)
			AppUtils.dismissProgress();
		try {
			// Saves whatever offlineItems holds, even after a parse failure.
			AppUtils.putMapListPref(fragment.getActivity(), "news",
					fragment.offlineItems);
			AppUtils.putStringPref(fragment.getActivity(), "lasttime",
					fragment.offlineTimes);
		} catch (Exception localException) {
		}

	}

}
