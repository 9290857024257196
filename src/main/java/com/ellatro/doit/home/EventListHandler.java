package com.ellatro.doit.home;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.ellatro.doit.model.AgendaItem;
import com.ellatro.doit.util.AppUtils;
import com.ellatro.doit.util.UserSession;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Applies one page of eventList to the fragment: LOAD_INIT clears before parsing, LOAD_REFRESH
 * clears after the JSON parses, and LOAD_MORE appends.
 */
class EventListHandler extends com.async.http.client.AsyncHttpResponseHandler {
	final EventListFragment host;
	/**
	 * Stays 0 unless the response is empty, unparsable, has no events or fails; -1 switches to the
	 * no-result text, except after a load-more, which keeps the pages already loaded.
	 */
	private int resultCode;
	private final int loadType;

	EventListHandler(EventListFragment fragment, int loadType) {
		host = fragment;
		this.loadType = loadType;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Refresh and load-more show no dialog.
		if (loadType == UserSession.LOAD_INIT) {
			AppUtils.showLoadingDialog(host.getActivity());
		}
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		try {

			if (loadType == UserSession.LOAD_INIT) {
				host.eventList.clear();// 清除所有数据

			}
			// Parsing continues; an empty body then throws below and the catch sets -1 again.
			if (TextUtils.isEmpty(content.toString())) {
				// 无响应
				resultCode = -1;
			}
			JSONObject responseJson = new JSONObject(content);
			if (loadType == UserSession.LOAD_REFRESH) {
				host.eventList.clear();
			}
			JSONArray events = responseJson.getJSONArray("eventList");
			if (events.length() == host.pageSize) {
				// 底部显示更多按钮
				host.listView.setCanLoadMore(true);
				host.listView.showLoadMoreView();
			} else {
				// 底部隐藏更多按钮
				host.listView.setCanLoadMore(false);
				host.listView.hideLoadMoreView();
			}
			// An empty page also sets -1; after a load-more, onFinish() keeps the earlier pages shown.
			if (events.length() > 0) {
				for (int i = 0; i < events.length(); i++) {
					JSONObject eventJson = events.getJSONObject(i);
					host.currentEvent = new AgendaItem();
					String id = eventJson.getString("eventId");
					String title = eventJson.getString("title");
					String beginTime = eventJson.getString("beginTime");
					String infoUrl = eventJson.getString("infoUrl");
					String address = eventJson.getString("address");
					String sponsorName = eventJson.getString("sponsorName");
					String endTime = eventJson.getString("endTime");
					String headImage = eventJson.getString("headimage");
					String isJoin = "";
					
					// isJoin and userId are optional; when isJoin is missing, userId is not read
					// either.
					try {
						isJoin = eventJson.getString("isJoin");
						host.currentEvent.setJoinState(isJoin);
						host.currentEvent.setUserId(eventJson.getString("userId"));
					} catch (Exception e) {
					}
					
					host.currentEvent.setId(id);
					host.currentEvent.setTitle(title);
					host.currentEvent.setBeginTime(beginTime);
					host.currentEvent.setInfoUrl(infoUrl);
					host.currentEvent.setAddress(address);
					host.currentEvent.setSponsorName(sponsorName);
					host.currentEvent.setEndTime(endTime);
					host.currentEvent.setImageUrl(headImage);
					
					host.eventList.add(host.currentEvent);
				}
			} else {
				// 无响应
				resultCode = -1;
			}
		} catch (Exception e) {
			resultCode = -1;
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		resultCode = -1;
		AppUtils.dismissProgress();
		// Stops the refresh or load-more indicator; onFinish() stops it as well.
		if (loadType != UserSession.LOAD_INIT) {
			if (loadType == UserSession.LOAD_REFRESH) {
				host.listView.onRefreshComplete();
			} else {
				host.listView.onLoadMoreComplete();
			}
		}
	}

	@Override
	public void onFinish() {
		super.onFinish();
		AppUtils.dismissProgress();
		Log.i("data", "res---=" + resultCode + "isA" + host.isAdded());
		if (loadType != UserSession.LOAD_INIT) {
			if (loadType == UserSession.LOAD_REFRESH) {
				host.listView.onRefreshComplete();
			} else {
				host.listView.onLoadMoreComplete();
			}
		}
		// The UI is touched only when host.isAdded() is true; pageIndex also advances only here, after a
		// successful LOAD_MORE.
		if (host.isAdded()) {
			if (resultCode == -1 && loadType != UserSession.LOAD_MORE) {
				host.noResultText.setVisibility(View.VISIBLE);
				host.listView.setVisibility(View.GONE);
			} else {
				host.eventAdapter.notifyDataSetChanged();
				host.noResultText.setVisibility(View.GONE);
				host.listView.setVisibility(View.VISIBLE);

				if (loadType == UserSession.LOAD_MORE && resultCode == 0) {
					host.pageIndex++;
				}
			}

		}
	}
}
