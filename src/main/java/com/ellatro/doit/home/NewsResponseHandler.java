/*
 * Fetches the news list and keeps it for offline use. onSuccess reads "lasttime" and the
 * "newsinfo" array into the fragment's offlineTimes and offlineItems. Each item becomes a map
 * keyed news_id, news_title, news_content, news_author, news_time, news_bg and news_headimage.
 * onFinish saves the list under "news" and the time under "lasttime" in preferences.
 */
package com.ellatro.doit.home;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import com.async.http.client.AsyncHttpResponseHandler;
import com.ellatro.doit.util.AppUtils;

class NewsResponseHandler extends AsyncHttpResponseHandler {
	final PersonalFragment fragment;

	NewsResponseHandler(PersonalFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onStart() {
		super.onStart();
		// The same hostActivity check guards every dialog call in this handler.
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
			// Cleared only after "lasttime" and "newsinfo" parse, so a malformed reply keeps the
			// previous items.
			fragment.offlineItems.clear();

			if (array.length() > 0) {
				for (int i = 0; i < array.length(); i++) {
					JSONObject newsJson = null;
					JSONObject contentJson = null;
					newsJson = array.getJSONObject(i);
					// Each item gets a fresh map; reusing one would make every list entry the same
					// map.
					fragment.offlineItem = new HashMap<String, String>();
					fragment.offlineItem.put("news_id",
							newsJson.getString("contentid"));
					fragment.offlineItem.put("news_title",
							newsJson.getString("title"));
					// A missing field in any item throws and ends the loop: earlier items stay,
					// later ones are dropped.
					contentJson = newsJson.getJSONObject("content");
					fragment.offlineItem.put("news_content",
							contentJson.getString("content"));
					fragment.offlineItem.put("news_author",
							newsJson.getString("authorname"));
					fragment.offlineItem.put("news_time",
							newsJson.getString("inputtime"));
					fragment.offlineItem.put("news_bg",
							newsJson.getString("img"));
					fragment.offlineItem.put("news_headimage",
							newsJson.getString("authorface"));
					fragment.offlineItems.add(fragment.offlineItem);
				}
			}
		} catch (Exception e) {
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
			// onFinish also runs after a failure, so it saves whatever offlineItems and
			// offlineTimes still hold.
			AppUtils.putMapListPref(fragment.getActivity(), "news",
					fragment.offlineItems);
			AppUtils.putStringPref(fragment.getActivity(), "lasttime",
					fragment.offlineTimes);
		} catch (Exception e) {
		}

	}

}
