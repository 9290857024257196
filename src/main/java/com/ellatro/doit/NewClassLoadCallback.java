package com.ellatro.doit;

import android.view.View;

import com.async.http.client.AsyncHttpResponseHandler;
import com.ellatro.doit.model.EventInfo;
import com.ellatro.doit.util.AppUtils;
import com.ellatro.doit.util.UserSession;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles one video-list request. The mode is LOAD_INIT, LOAD_REFRESH or LOAD_MORE from
 * UserSession, and it decides how the list and its footer change.
 */
class NewClassLoadCallback extends AsyncHttpResponseHandler {

	final NewClassActivity activity;

	private final int mode;

	private boolean parsed;

	NewClassLoadCallback(NewClassActivity activity, int mode) {
		this.activity = activity;
		this.mode = mode;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Only the first load shows the blocking dialog. Refresh and load-more use the list's own
		// indicators.
		if (mode == UserSession.LOAD_INIT) {
			AppUtils.showLoadingDialog(activity);
		}
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		AppUtils.dismissProgress();
		try {
			// A first load clears before parsing, so a malformed response leaves the list empty.
			if (mode == UserSession.LOAD_INIT) {
				activity.items.clear();
			}
			JSONObject result = new JSONObject(content);
			JSONObject videoData = result.getJSONObject("videodata");
			JSONArray videos = videoData.getJSONArray("video");

			// A refresh clears only after the video array is read, so a malformed response keeps
			// the old items.
			if (mode == UserSession.LOAD_REFRESH) {
				activity.items.clear();
			}
			// A full page means more may exist. With pageSize 10, 10 videos keep the footer and 7
			// hide it.
			if (videos.length() >= activity.pageSize) {
				activity.listView.setCanLoadMore(true);
				activity.listView.showFooter();
			} else {
				activity.listView.setCanLoadMore(false);
				activity.listView.hideFooter();
			}

			if (videos.length() > 0) {
				for (int i = 0; i < videos.length(); i++) {
					activity.classInfo = new EventInfo();
					JSONObject videoJson = videos.getJSONObject(i);
					String cid = videoJson.getString("cid");
					String id = videoJson.getString("id");
					String title = videoJson.getString("title");
					String thumb = videoJson.getString("thumb");
					String inputTime = videoJson.getString("inputTime");
					String name = videoJson.getString("name");
					String desc = videoJson.getString("desc");
					String videoUrl = videoJson.getString("voidUrl");
					activity.classInfo.setAuthor(name);
					activity.classInfo.setDescription(desc);
					activity.classInfo.setVideoUrl(videoUrl);
					double price = videoJson.getDouble("prize");
					// The fields: id holds cid, videoId holds id, title holds
					// title, inputTime holds inputTime and thumbUrl holds thumb. Readers of items depend
					// on this mapping.
					activity.classInfo.setId(cid);
					activity.classInfo.setVideoId(id);
					activity.classInfo.setTitle(title);
					activity.classInfo.setInputTime(inputTime);
					activity.classInfo.setThumbUrl(thumb);
					activity.classInfo.setPrice(price);
					activity.items.add(activity.classInfo);
				}
			}
			parsed = true;
		} catch (Exception ex) {
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		AppUtils.dismissProgress();
		// LOAD_INIT has no pull indicator to end. The other modes end theirs here as well.
		if (mode != UserSession.LOAD_INIT) {
			if (mode == UserSession.LOAD_REFRESH) {
				activity.listView.onRefreshComplete();
			} else {
				activity.listView.onLoadMoreComplete();
			}
		}
	}

	@Override
	public void onFinish() {
		super.onFinish();
		AppUtils.dismissProgress();
		try {
			// The empty-state text is shown only when the list holds nothing at all.
			if (activity.items != null && activity.items.size() > 0) {
				activity.noClassText.setVisibility(View.GONE);
				activity.listView.setVisibility(View.VISIBLE);
				if (mode != UserSession.LOAD_INIT) {
					if (mode == UserSession.LOAD_REFRESH) {
						activity.listView.onRefreshComplete();
					} else {
						activity.listView.onLoadMoreComplete();
					}
				}
				activity.adapter.notifyDataSetChanged();
				// page advances only here, after a load-more whose answer parsed and left the list
				// non-empty.
				if (mode == UserSession.LOAD_MORE && parsed) {
					activity.page++;
				}
			} else {
				activity.noClassText.setVisibility(View.VISIBLE);
				activity.listView.setVisibility(View.GONE);
				if (mode == UserSession.LOAD_REFRESH) {
					activity.listView.onRefreshComplete();
				}
			}
		} catch (Exception e) {
		}
	}
}
